package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class IndexedEventListener implements TweenCallback {
	final IndexedHarvestAction parent;
	final int index;
	IndexedEventListener(IndexedHarvestAction parent, int index) {
		this.parent = parent;
		this.index = index;
	}
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// The COMPLETE event posts IndexedRunnable. Here index holds the fruit's sprite id, not a list
		// position.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new IndexedRunnable(this));
		}
	}	
}
