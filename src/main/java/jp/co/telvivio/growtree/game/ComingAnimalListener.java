package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Holds the animal so the posted completion knows which one arrived.
 */
class ComingAnimalListener implements TweenCallback {
    final ComingAnimalAction action;
    final Animal animal;
    ComingAnimalListener(ComingAnimalAction a, Animal n) {
        action = a;
        animal = n;
    }

    @Override
    public void onEvent(int e, BaseTween<?> event) {
        // 8: アニメーション完了
        if (e == TweenCallback.COMPLETE) {
            action.view.post(new ComingAnimalDone(this));
        }
    }
}
