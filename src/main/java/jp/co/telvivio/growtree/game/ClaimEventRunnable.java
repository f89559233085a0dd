package jp.co.telvivio.growtree.game;

class ClaimEventRunnable implements Runnable {
	final ClaimEventListener listener;
	ClaimEventRunnable(ClaimEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// Same rule as RetryClaimRunnable: the animal is re-added only if it is still in
		// leavingAnimals.
		if (listener.parent.view.leavingAnimals.contains(listener.state)) {
			listener.parent.view.leavingAnimals.remove(listener.state);
			listener.state.addToView(listener.parent.view);
		}
	}
}
