package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class TimedClaimAction extends BaseTargetAction {

	final boolean waitForLoad;
	
	TimedClaimAction(GameView view, Animal animal, boolean waitForLoad) {
		super(view, animal);
		this.waitForLoad = waitForLoad;
	}

	@Override
	public Timeline createAction(Animal animal, Sprite[] sprites) {
		Timeline group;
		if (waitForLoad) {
			group = animal.createGoAwayAnimation(view.getViewWidth());
			// A null go-away animation means it cannot run yet. A retry is posted and null is
			// returned.
			if (group == null) {
				// 再度呼ばれるのを待つ
				view.post(new RetryClaimRunnable(this, animal));
			}
		} else {
			group = animal.createPopOutAnimation(view.getViewWidth());
		}
		
		// The listener is attached only when an animation exists, since the wait-for-load branch
		// can leave group null.
		if (group != null) {
			group.setCallback(new ClaimEventListener(this, animal));
		}
		return group;
	}
}
