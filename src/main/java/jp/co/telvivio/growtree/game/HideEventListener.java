/*
 * Tween callback for a fruit's hide timeline. It holds the HideAction, for its view, and the
 * fruit's id, since the removal is decided later on the view's queue.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideEventListener implements TweenCallback {
	final HideAction parent;
	final int spriteId;
	HideEventListener(HideAction parent, int spriteId) {
		this.parent = parent;
		this.spriteId = spriteId;
	}
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// The COMPLETE event posts HideRunnable, which looks the fruit up again by spriteId.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new HideRunnable(this));
		}
	}	
}
