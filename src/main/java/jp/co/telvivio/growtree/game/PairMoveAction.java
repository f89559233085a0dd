/*
 * Slides from one background to another. execute loads fromIndex and toIndex into the two target
 * Background sprites and runs both slides in parallel. PairMoveEventListener and PairMoveRunnable
 * restore touch once the group completes.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class PairMoveAction extends IdTargetAction {

	final int toIndex;
	final int fromIndex;

	PairMoveAction(GameView view, int[] ids, int fromIndex, int toIndex) {
		super(view, ids);
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public Timeline execute(Sprite[] sprites) {
		// 背景切り替えアニメ
		Background fromBg = (Background) sprites[0];
		Background toBg = (Background) sprites[1];
		
		fromBg.loadBackground(fromIndex, view.textureManager);
		fromBg.setTouchable(true);
		toBg.loadBackground(toIndex, view.textureManager);
		
		// 進む(右から左)か
		boolean isLeft = fromIndex < toIndex;
		int viewWidth = view.getViewWidth();
		// fromBg's slide is built against toBg's current bounds.
		Timeline anim = fromBg.buildSlideRect(isLeft, toBg.getBounds(), viewWidth);
		
		Timeline push = toBg.buildSlide(isLeft, viewWidth);
		Timeline group = Timeline.createParallel().beginParallel()
				.push(anim)
				.push(push);
		group.setCallback(new PairMoveEventListener(this));
		return group;
	}
}
