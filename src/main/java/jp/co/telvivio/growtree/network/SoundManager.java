/*
 * Holds the app's sound effects in a singleton: init must run once with a Context before
 * getInstance returns anything but null. Ids 1 to 5 and 7 to 11 load into one SoundPlayer and id 6
 * into a second one. play checks the sound setting, then picks the player by id.
 */
package jp.co.telvivio.growtree.network;

import android.content.Context;

import jp.co.telvivio.rollingzombie.R;

/**
 * サウンドマネージャクラス
 */
public class SoundManager {
	/** サウンドプレイヤー */
	private SoundPlayer player;
	private SoundPlayer friendPlayer;

	/** シングルトンオブジェクト */
	private static SoundManager instance;

	/**
	 * 非公開コンストラクタ
	 *
	 */
	private SoundManager(Context context) {
		player = new SoundPlayer(context);
		player.setVolume(1.0f);
		friendPlayer = new SoundPlayer(context);
		friendPlayer.setVolume(1.0f);
		// サウンドの読み込み
		player.load(1, R.raw.top_gamestart);
		player.load(2, R.raw.shop_buy);
		player.load(3, R.raw.common_close_dialog);
		player.load(4, R.raw.common_push_button);
		player.load(5, R.raw.game_achievement);
		player.load(7, R.raw.game_getleaf);
		player.load(8, R.raw.game_getfruit);
		player.load(9, R.raw.game_lvup);
		player.load(10, R.raw.game_pointup);
		player.load(11, R.raw.game_pickup);
		friendPlayer.load(6, R.raw.game_getfrend);
	}

	/**
	 * インスタンスを取得する
	 *
	 * @return SoundManager
	 */
	public static SoundManager getInstance() {
		return instance;
	}

	/**
	 * 初期化する
	 *
	 * @param context コンテキスト
	 */
	public static final void init(Context context) {
		// Later calls are ignored, so the first Context is kept.
		if(instance == null) {
			instance = new SoundManager(context);
		}
	}

	/**
	 * 効果音を再生する
	 *
	 * @param soundId サウンドID
	 */
	public void play(int soundId) {
		if (!GamePrefs.isSoundEnabled()){
			return;
		}
		SoundPlayer soundPlayer;
		// 6番は専用プレイヤーで鳴らす
		if (soundId == 6) {
			soundPlayer = friendPlayer;
		} else {
			soundPlayer = player;
		}
		// After release both players are null, so play then does nothing.
		if (soundPlayer != null) {
			soundPlayer.play(soundId);
		}
	}

	/**
	 * リソースを解放する
	 */
	public void release() {
		// instance is not cleared, so init after release keeps this manager with no players.
		if (player != null) {
			player.release();
			player = null;
		}
		if (friendPlayer != null) {
			friendPlayer.release();
			friendPlayer = null;
		}
	}
}
