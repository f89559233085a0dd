package jp.co.telvivio.growtree.game;

class RetryClaimRunnable implements Runnable {
	final TimedClaimAction parent;
	final Animal state;
	RetryClaimRunnable(TimedClaimAction parent, Animal state) {
		this.parent = parent;
		this.state = state;
	}
	@Override
	public void run() {
		// The animal is re-added only if it is still in leavingAnimals. It is removed from that
		// list first.
		if (parent.view.leavingAnimals.contains(state)) {
			parent.view.leavingAnimals.remove(state);
			state.addToView(parent.view);
		}
	}
}
