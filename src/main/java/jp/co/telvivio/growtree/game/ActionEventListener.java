package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ActionEventListener implements TweenCallback {
	final GameView view;
	Animal state;

	public ActionEventListener(GameView view, Animal state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts ActionEventRunnable.
		if (type == TweenCallback.COMPLETE) {
			view.post(new ActionEventRunnable(this));
		}
	}
}
