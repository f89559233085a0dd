package jp.co.telvivio.growtree.game;

class ClaimEventRunnable implements Runnable {
	final ClaimEventListener listener;
	ClaimEventRunnable(ClaimEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// Same rule as RetryClaimRunnable: the animal is removed from the view only if it is still in
		// leavingAnimals.
		if (listener.parent.view.leavingAnimals.contains(listener.animal)) {
			listener.parent.view.leavingAnimals.remove(listener.animal);
			listener.animal.removeFromView(listener.parent.view);
		}
	}
}
