/*
 * Runs after a hide completes and removes the fruit only when the view lists it in
 * removedDropItems, so a hidden fruit that is not listed stays in the view.
 */
package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

class HideRunnable implements Runnable {
	final HideEventListener listener;
	HideRunnable(HideEventListener listener) { this.listener = listener; }
	@Override
	public void run() {
		Sprite sprite = listener.parent.view.findObjectById(listener.spriteId);
		// Removal happens only for sprites marked in removedDropItems. The mark is cleared first,
		// so removal runs once per mark.
		if (listener.parent.view.removedDropItems.contains(sprite)) {
			listener.parent.view.removedDropItems.remove(sprite);
			// Removal uses the captured id, the same one used for the lookup above.
			listener.parent.view.removeObjectById(listener.spriteId);
		}
	}
}
