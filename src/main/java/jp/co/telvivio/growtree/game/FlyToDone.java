/*
 * Finishes a fruit's flight on the view's queue: the item is removed by id, the end listener is
 * told its slot and kind, and for a nuts drop the matching tree-select node is animated.
 */
package jp.co.telvivio.growtree.game;

import jp.co.telvivio.growtree.core.TNKDef;

class FlyToDone implements Runnable {

	final FlyToListener listener;

	FlyToDone(FlyToListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The item is removed from the view before the collected callback fires.
		listener.action.view.removeObjectById(
				listener.action.item.getId());
		
		if (listener.action.view.endListener != null) {
			// Slot and kind are read after the removal by id, which works because the action still
			// holds the Fruit object itself.
			listener.action.view.endListener.apply(listener.action.view, 
					listener.action.item.getSlot(), 
					listener.action.item.getKind());
		}
		// Only a nuts drop with a destNodeIndex other than -1 pops up a fruit. The first node
		// with that index is used, and nothing happens if none matches.
		if (listener.action.kind == TNKDef.TREE_TO_DROP_TYPE_NUTS && listener.action.destNodeIndex != -1) {
			for (int i = 0; i < listener.action.view.treeSelectButtons.size(); i ++) {
				// Every entry of treeSelectButtons is cast to FruitNode, so an entry of any other
				// type throws ClassCastException.
				FruitNode button = (FruitNode) listener.action.view.treeSelectButtons.get(i);
				if (button.getIndex() == listener.action.destNodeIndex) {
					listener.action.view.startTreeSelectAnimation(button);
					break;
				}
			}
		}
	}
}
