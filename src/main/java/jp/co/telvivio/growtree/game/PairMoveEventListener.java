/*
 * Completion hook for PairMoveAction's slide group. On COMPLETE it posts a PairMoveRunnable
 * through the action's view, so restoring touch runs as a posted task.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PairMoveEventListener implements TweenCallback {
	final PairMoveAction parent;
	PairMoveEventListener(PairMoveAction parent) { this.parent = parent; }
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// The COMPLETE event posts PairMoveRunnable. Other types are ignored.
		if (type == TweenCallback.COMPLETE) {
			parent.view.post(new PairMoveRunnable(this));
		}
	}
}
