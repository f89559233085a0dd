/*
 * Tween callback on a departure timeline. It keeps the LeaveAction, for its view, and the leaving
 * animal, which LeaveRunnable removes once the animation has played out.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LeaveEventListener implements TweenCallback {
	final LeaveAction parent;
	final Animal animal;
	LeaveEventListener(LeaveAction parent, Animal animal) {
		this.parent = parent;
		this.animal = animal;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts the follow-up through view.post. Other types are ignored.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new LeaveRunnable(this));
		}
	}
}
