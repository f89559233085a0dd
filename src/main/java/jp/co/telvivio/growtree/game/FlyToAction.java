package jp.co.telvivio.growtree.game;

import android.graphics.PointF;
import aurelienribon.tweenengine.Timeline;

import jp.co.telvivio.glgame.Sprite;

class FlyToAction extends IdTargetAction {

    final GameView view;
    final Fruit item;
    final PointF point;
    final int kind;
    final int destNodeIndex;
	/**
	 * Carries the drop kind and destNodeIndex so the completion handler can pop up the tree-select
	 * node whose index is destNodeIndex.
	 */
	FlyToAction(GameView v, int i, Fruit f, PointF p, int kind, int destNodeIndex) {
		super(v, i);
		view = v;
		item = f;
		point = p;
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
