/*
 * Runs a task repeatedly on the thread that built the timer, with interval milliseconds between
 * runs. start queues a TimerTick. Each tick runs the task and queues itself again while running is
 * set and paused is clear, and stop removes any queued tick.
 */
package jp.co.telvivio.ui;

import android.os.Handler;

// intervalの間隔をおいてtaskを呼び出し続けるタイマ
public class RepeatTimer {

	/**
	 * Delay in milliseconds before the first run and between later runs.
	 */
	int      interval = 0;
	Handler  handler;
	boolean  running = false;
	private boolean  pending = false;
	boolean  paused = false;
	Runnable task;
	Runnable tick = new TimerTick(this);
	
	public RepeatTimer() {
		setup(0);
	}

	public RepeatTimer(int interval) {
		setup(interval);
	}

	private void setup(int interval) {
		this.interval = interval;
		task = tick;
		handler = new Handler();
	}

	// 停止し、登録済みのtickを取り除く
	public void stop() {
		handler.removeCallbacks(tick);
		running = false;
		pending = false;
		paused = false;
	}

	// taskをintervalごとに繰り返し実行する
	public void start(Runnable task) {
		this.task = task;
		running = true;
		// Clearing first keeps a restart from leaving two ticks queued at once.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, interval);
		pending = false;
		paused  = false;
	}
}
