/*
 * Tween callback on the fly-to timeline. It keeps the FlyToAction so the posted FlyToDone can
 * reach the item, its kind, its destination node and the view.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FlyToListener implements TweenCallback {

	final FlyToAction action;
	FlyToListener(FlyToAction action) {
		this.action = action;
	}

    @Override
    public void onEvent(int type, BaseTween<?> event) {
    	// 8: アニメーション完了
    	if (type == TweenCallback.COMPLETE) {
    		// Completion work is posted to the view instead of running inside the animation
    		// callback.
    		action.view.post(new FlyToDone(this));
    	}
    }
}
