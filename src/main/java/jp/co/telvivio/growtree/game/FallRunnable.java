/*
 * Posted after a fruit's fall completes, it finishes the fall by showing the fruit from the view's
 * queue.
 */
package jp.co.telvivio.growtree.game;

class FallRunnable implements Runnable {
	final FallEventListener listener;
	FallRunnable(FallEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// The fruit is made visible only if its id is still registered in the view.
		if (listener.parent.view.findObjectById(listener.fruit.getId()) != null) {
			listener.fruit.setVisible(true);
		}
	}
}
