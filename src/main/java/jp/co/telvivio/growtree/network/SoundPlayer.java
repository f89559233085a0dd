/*
 * Wraps one SoundPool: load maps caller ids to pool sound ids, and play scales each sound by the
 * device music volume times the player's own volume.
 */
package jp.co.telvivio.growtree.network;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundPlayer {
    private static final float[] VOLUME_STEPS = {
        0.0f,
        0.026f,
        0.039f,
        0.0585f,
        0.0878f,
        0.1317f,
        0.1975f,
        0.2963f,
        0.4444f,
        0.6667f,
        1.0f
    };

    // サウンド用の資源
    private Context context;
    private SoundPool soundPool;
    private SparseIntArray soundMap;
    private float volume;

    /**
     * サウンドプレイヤーを構築する
     *
     * @param ctx コンテキスト
     */
    public SoundPlayer(Context ctx) {
        // データ設定
        context = ctx;
        // At most 5 streams play at once on the music stream; source quality 0 is the default.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundMap = new SparseIntArray();

        // ボリューム設定
        volume = 1.0f;
    }

    /**
     * リソースを開放する
     */
    public void release() {
        // soundPool becomes null, so play or load after release throws NullPointerException.
        soundPool.release();
        soundPool = null;
    }

    /**
     * 音量を設定する
     *
     * @param vol 音量
     */
    public void setVolume(float vol) {
        volume = vol;
    }

    /**
     * サウンドを再生する
     *
     * @param id サウンドＩＤ
     */
    public void play(int id) {
        AudioManager manager =
                                (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int current  = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maximum = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For music volume 5 of 15 and a volume of 1.0, level is about 0.333; a muted stream gives
        // 0.
        float level = (float)current / (float)maximum * volume;
        // An id never loaded maps to 0 in the SparseIntArray; the sound plays with priority 1, no
        // loop and normal rate.
        soundPool.play(soundMap.get(id), level, level, 1, 0, 1.0f);
    }

    /**
     * サウンドをロードする
     *
     * @param id サウンドＩＤ
     * @param resId　リソースＩＤ
     */
    public void load(int id, int resId) {
        // SoundPool.load returns its own sound id and loads asynchronously, so a sound played too
        // early may stay silent.
        soundMap.put(id, soundPool.load(context, resId, 1));
    }
}
