/*
 * Tween callback on an animal's arrival animation. On completion it posts a ComingAnimalDone to
 * the view, which reads this listener's action and animal back to find the view and the animal.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Holds the animal so the posted completion knows which one arrived.
 */
class ComingAnimalListener implements TweenCallback {
    final ComingAnimalAction action;
    final Animal animal;
    ComingAnimalListener(ComingAnimalAction action, Animal animal) {
        this.action = action;
        this.animal = animal;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        // 8: アニメーション完了
        if (type == TweenCallback.COMPLETE) {
            action.view.post(new ComingAnimalDone(this));
        }
    }
}
