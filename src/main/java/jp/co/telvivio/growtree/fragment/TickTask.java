package jp.co.telvivio.growtree.fragment;

import java.util.TimerTask;

/**
 * タイマータスク
 * 
 */
class TickTask extends TimerTask {
	/** オーナー */
	final GameFragment owner;

	/** タイマーの種類 (0: 30秒後, 1: 3分後) */
	int delaySeconds;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param delaySeconds
	 *            タイマーの種類 (0または1)
	 */
	public TickTask(GameFragment owner, int delaySeconds) {
		this.owner = owner;
		// This is a kind flag of 0 or 1 that TickRunnable branches on, not a number of seconds.
		this.delaySeconds = delaySeconds;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the work is posted to the UI thread. Requires the owner to
		// be attached.
		owner.getActivity().runOnUiThread(new TickRunnable(this));
	}
}
