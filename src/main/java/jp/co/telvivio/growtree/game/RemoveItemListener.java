/*
 * Links a DropAction's tween to RemoveItemTask. Posting goes through the handler of the action's
 * owner, and the task reads the item id and that owner's items list back through this listener.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Listener that, on the COMPLETE event, posts a task removing the specified item
 * from the view and from the spawner's item list.
 */
class RemoveItemListener implements TweenCallback {

    /**
     * owner.owner supplies both the handler used here and the items list that RemoveItemTask
     * edits.
     */
    final DropAction owner;
    final int itemId;

    RemoveItemListener(DropAction _owner, int _itemId) {
        owner = _owner;
        // Only the COMPLETE event acts, and the removal is posted as a task instead of running inside
        // this callback.
        itemId = _itemId;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        if (eventType == TweenCallback.COMPLETE) {
            owner.owner.handler.post(new RemoveItemTask(this));
        }
    }
}
