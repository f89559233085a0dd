/*
 * Runs the follow-up once an animal's tween has finished: it highlights the animal and calls
 * prepareAnimal.
 */
package jp.co.telvivio.growtree.game;

class ActionEventRunnable implements Runnable {
	final ActionEventListener listener;
	ActionEventRunnable(ActionEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// An animal that left view.animals before this posted task ran is skipped.
		if (listener.view.animals.contains(listener.animal)) {
			if (listener.animal != null) {
				listener.animal.setHighlighted(true);
				listener.view.prepareAnimal(listener.animal);
			}
		}
	}
}
