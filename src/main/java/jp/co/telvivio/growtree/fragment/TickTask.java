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
	int timerKind;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 * @param timerKind
	 *            タイマーの種類 (0または1)
	 */
	public TickTask(GameFragment owner, int timerKind) {
		this.owner = owner;
		this.timerKind = timerKind;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the work is posted to the UI thread. Requires the owner to
		// be attached.
		owner.getActivity().runOnUiThread(new TickRunnable(this));
	}
}
