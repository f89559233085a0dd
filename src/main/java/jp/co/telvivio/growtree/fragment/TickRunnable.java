/*
 * Does the work of a fired timer on the UI thread. It first cancels the owner's timer. Then,
 * depending on the task's kind and the owner's growth stage, it either shows a stage dialog or, if
 * a dialog is already open, schedules a new timer of the same kind to try again.
 */
package jp.co.telvivio.growtree.fragment;

import java.util.Timer;

import jp.co.telvivio.growtree.network.GamePrefs;

/**
 * タイマーランナブル
 * 
 */
class TickRunnable implements Runnable {
	/** タスク */
	final TickTask task;

	/**
	 * コンストラクタ
	 * 
	 * @param task
	 */
	TickRunnable(TickTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.cancelTimer();
		// Kind 0 acts only for stages 1 to 5 and shows the dialog for the current stage.
		if (task.timerKind == 0 && (1 <= task.owner.growthStage && task.owner.growthStage < 6)) {
			// 成長段階が1〜5の場合、実行できなければ30秒後に再試行
			boolean dialogShowing = task.owner.isDialogShowing(null);
			if (!dialogShowing) {
				task.owner.skipNextResult = true;
				task.owner.showStageDialog(task.owner.growthStage);
			} else {
				task.owner.timer = new Timer();
				task.owner.timer.schedule(new TickTask(task.owner, 0), 30*1000);
			}
		} else if (task.timerKind == 1
				&& !GamePrefs.isSecondTreeReleased()
				&& (task.owner.growthStage < 1 || 6 < task.owner.growthStage)) {
			// 2本目の木が解放されていない場合、実行できなければ3分後に再試行
			boolean dialogShowing = task.owner.isDialogShowing(null);
			if (!dialogShowing) {
				// Kind 1 acts only outside stages 1 to 6. It always shows the stage 3 dialog and
				// sets longWaitPending rather than skipNextResult.
				task.owner.longWaitPending = true;
				task.owner.showStageDialog(3);
			} else {
				task.owner.timer = new Timer();
				// 3*60*1000 is 180000 ms, and the retry keeps kind 1.
				task.owner.timer.schedule(new TickTask(task.owner, 1), 3*60*1000);
			}
		}
	}
}
