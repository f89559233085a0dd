/*
 * Builds the flight of a collected fruit toward a point and ties its completion to FlyToListener.
 * The fields carry what FlyToDone needs afterwards: the item to remove and report, plus the drop
 * kind and node index that decide whether a tree-select node is animated.
 */
package jp.co.telvivio.growtree.game;

import android.graphics.PointF;
import aurelienribon.tweenengine.Timeline;

import jp.co.telvivio.glgame.Sprite;

class FlyToAction extends IdTargetAction {

    final Fruit item;
    /**
     * Destination passed to buildFlyTo together with the view height.
     */
    final PointF point;
    /**
     * Compared with TNKDef.TREE_TO_DROP_TYPE_NUTS when the flight ends.
     */
    final int kind;
    /**
     * A value of -1 means no tree-select node is animated.
     */
    final int destNodeIndex;
	/**
	 * Carries the drop kind and destNodeIndex so the completion handler can pop up the tree-select
	 * node whose index is destNodeIndex.
	 */
	FlyToAction(GameView view, int id, Fruit item, PointF point, int kind, int destNodeIndex) {
		super(view, id);
		this.item = item;
		this.point = point;
		this.kind = kind;
		this.destNodeIndex = destNodeIndex;
	}

	@Override
	public Timeline execute(Sprite[] targets) {
		
		// The completion listener goes on the fly-to animation itself. The targets argument is not
		// used.
		Timeline anims = item.buildFlyTo(view.getViewHeight(), point);
		anims.setCallback(new FlyToListener(this));
		
		return anims;
	}
}
