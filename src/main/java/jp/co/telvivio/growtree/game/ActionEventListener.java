/*
 * Tween callback tied to one animal. When the tween completes, it posts an ActionEventRunnable
 * through view.post, and that runnable reads the view and animal back from this listener.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ActionEventListener implements TweenCallback {
	final GameView view;
	Animal animal;

	public ActionEventListener(GameView view, Animal animal) {
		this.view = view;
		this.animal = animal;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts ActionEventRunnable.
		if (type == TweenCallback.COMPLETE) {
			view.post(new ActionEventRunnable(this));
		}
	}
}
