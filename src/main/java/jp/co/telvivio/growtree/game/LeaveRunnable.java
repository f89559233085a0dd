/*
 * Posted when a departure animation completes. Membership in leavingAnimals works as the single
 * claim on removal: whichever runnable finds the animal there first removes it, and any later one
 * does nothing.
 */
package jp.co.telvivio.growtree.game;

class LeaveRunnable implements Runnable {
	final LeaveEventListener listener;
	LeaveRunnable(LeaveEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// Same rule as LeaveNowRunnable: the animal is removed from the view only if it is still in
		// leavingAnimals.
		if (listener.parent.view.leavingAnimals.contains(listener.animal)) {
			listener.parent.view.leavingAnimals.remove(listener.animal);
			listener.animal.removeFromView(listener.parent.view);
		}
	}
}
