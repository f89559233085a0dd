/*
 * Tween callback for the sequence FadeInAction builds. It keeps that action so the posted
 * FadeInDone can reach the action's view and its startListener.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FadeInListener implements TweenCallback {
    final FadeInAction action;
    FadeInListener(FadeInAction action) {
        this.action = action;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        // 8: アニメーション完了
        if (type == TweenCallback.COMPLETE) {
            // Posted to the view so the listener runs outside the animation callback.
            action.view.post(new FadeInDone(this));
        }
    }
}
