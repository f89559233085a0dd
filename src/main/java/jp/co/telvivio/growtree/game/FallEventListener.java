/*
 * Tween callback for a fruit's fall. It carries the FallAction, for its view, and the fruit, which
 * FallRunnable checks against the view's registry before showing it.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FallEventListener implements TweenCallback {
	final FallAction parent;
	final Fruit fruit;
	FallEventListener(FallAction parent, Fruit fruit) {
		this.parent = parent;
		this.fruit = fruit;
	}
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts FallRunnable. Other types are ignored.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new FallRunnable(this));
		}
	}
}
