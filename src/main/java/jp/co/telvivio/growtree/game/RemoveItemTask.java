/*
 * Undoes a spawned item once its tween ends: the sprite is removed from the view by id, then the
 * first entry of the owner's items with that id is dropped.
 */
package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

/**
 * Task action for removing the spawned item from the view and from the spawner's items.
 */
class RemoveItemTask implements Runnable {

    final RemoveItemListener listener;

    RemoveItemTask(RemoveItemListener _listener) {
        listener = _listener;
    }

    public void run() {
        // The sprite is released even when no list entry has a matching id.
        listener.owner.gameView.removeObjectById(listener.itemId);
        // The break right after removal stops the loop, so indices shifted by the removal are
        // never read and only the first match goes.
        for (int i = 0; i < listener.owner.owner.items.size(); i++) {
            // Each entry of items is cast to Sprite to compare ids, so an entry of any other type
            // throws ClassCastException.
            if (((Sprite) listener.owner.owner.items.get(i))
                    .getId() == listener.itemId) {
                listener.owner.owner.items
                        .remove(listener.owner.owner.items.get(i));
                break;
            }
        }
    }
}
