/*
 * Runs the owner's task and then posts itself back on the owner's Handler, which is what makes the
 * timer repeat.
 */
package jp.co.telvivio.ui;

// RepeatTimerのtaskを実行し、次のtickを登録する
class TimerTick implements Runnable {
	final RepeatTimer owner;

	TimerTick(RepeatTimer timer) {
		this.owner = timer;
	}

	@Override
	public void run() {
		owner.task.run();

		// taskを続けるなら、タイマに次のtickを登録する
		if (!owner.paused && owner.running) {
			// Reached only if the task did not stop or pause the timer, since the check follows
			// the task.
			owner.handler.postDelayed(owner.tick, owner.interval);
		}
	}
}
