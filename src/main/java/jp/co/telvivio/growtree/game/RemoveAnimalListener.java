package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Listener that, on the COMPLETE event, posts a task removing the specified animal
 * and updating the item list of animals.
 */
class RemoveAnimalListener implements TweenCallback {

    final DropAction owner;
    final int animalId;

    RemoveAnimalListener(DropAction _owner, int _animalId) {
        owner = _owner;
        // Only the COMPLETE event acts, and the removal is posted as a task instead of running inside
        // this callback.
        animalId = _animalId;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        if (eventType == TweenCallback.COMPLETE) {
            owner.owner.handler.post(new RemoveAnimalTask(this));
        }
    }
}
