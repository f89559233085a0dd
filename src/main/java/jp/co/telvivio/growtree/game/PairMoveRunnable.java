/*
 * Runs after a background slide ends: it turns view touch on and makes treeBarBackground
 * untouchable.
 */
package jp.co.telvivio.growtree.game;

class PairMoveRunnable implements Runnable {
	final PairMoveEventListener listener;
	PairMoveRunnable(PairMoveEventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.parent.view.setTouchEnabled(true);
		listener.parent.view.treeBarBackground.setTouchable(false);
	}
}
