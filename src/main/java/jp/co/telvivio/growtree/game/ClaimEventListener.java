package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClaimEventListener implements TweenCallback {
	final TimedClaimAction parent;
	final Animal animal;
	ClaimEventListener(TimedClaimAction parent, Animal animal) {
		this.parent = parent;
		this.animal = animal;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts the follow-up through view.post. Other types are ignored.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new ClaimEventRunnable(this));
		}
	}
}
