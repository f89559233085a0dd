package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HarvestEventListener implements TweenCallback {
	final HeightAction parent;
	final Fruit harvested;
	HarvestEventListener(HeightAction parent, Fruit harvested) {
		this.parent = parent;
		this.harvested = harvested;
	}
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Only the COMPLETE event posts HarvestRunnable. Other types are ignored.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new HarvestRunnable(this));
		}
	}
}
