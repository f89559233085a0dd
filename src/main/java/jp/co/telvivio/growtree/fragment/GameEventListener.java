/*
 * Handles a dropped item reported by the game view. It plays a sound chosen by the item kind, then
 * passes the slot on to the owning fragment's callback.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.EndEventListener;
import jp.co.telvivio.growtree.network.SoundManager;

/**
 * カプセルゲームのリスナー
 * 
 */
class GameEventListener implements EndEventListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	GameEventListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void apply(GameView view, int dropSlot, int dropKind) {
		// When no callback is set, the method does nothing, and not even the sound plays.
		if (owner.callback != null) {
			// 種別に応じた効果音を再生
			if (dropKind == 2) {
				// Kind 2 plays sound 7; every other kind plays 10.
				SoundManager.getInstance().play(7);
			} else {
				SoundManager.getInstance().play(10);
			}
			owner.callback.onDropItemPicked(owner, dropSlot);
		}
	}
}
