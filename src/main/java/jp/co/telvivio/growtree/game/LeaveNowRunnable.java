/*
 * Posted by LeaveAction when no go-away animation can be built, so the animal is removed with no
 * animation. If it has already been removed, the check stops a second removeFromView.
 */
package jp.co.telvivio.growtree.game;

class LeaveNowRunnable implements Runnable {
	final LeaveAction parent;
	final Animal animal;
	LeaveNowRunnable(LeaveAction parent, Animal animal) {
		this.parent = parent;
		this.animal = animal;
	}
	@Override
	public void run() {
		// The animal is removed from the view only if it is still in leavingAnimals. It is removed from that
		// list first.
		if (parent.view.leavingAnimals.contains(animal)) {
			parent.view.leavingAnimals.remove(animal);
			animal.removeFromView(parent.view);
		}
	}
}
