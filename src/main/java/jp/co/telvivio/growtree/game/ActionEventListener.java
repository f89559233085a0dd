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
		// Only event type 8 posts ActionEventRunnable.
		if (type == 8) {
			view.post(new ActionEventRunnable(this));
		}
	}
}
