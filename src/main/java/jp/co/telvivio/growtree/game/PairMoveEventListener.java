package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PairMoveEventListener implements TweenCallback {
	final PairMoveAction parent;
	PairMoveEventListener(PairMoveAction parent) { this.parent = parent; }
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Type 8 posts PairMoveRunnable. Other types are ignored.
		if (type == 8) {
			parent.view.post(new PairMoveRunnable(this));
		}
	}
}
