/*
 * Builds an animal's departure, sized by the view width: a happy animal goes away and an unhappy
 * one pops out. A LeaveEventListener on the timeline takes the animal out of leavingAnimals and
 * the view at the end.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class LeaveAction extends BaseTargetAction {

	/**
	 * Chooses between the go-away and the pop-out animation in createAction.
	 */
	final boolean happy;
	
	LeaveAction(GameView view, Animal animal, boolean happy) {
		super(view, animal);
		this.happy = happy;
	}

	@Override
	public Timeline createAction(Animal animal, Sprite[] sprites) {
		Timeline group;
		if (happy) {
			group = animal.createGoAwayAnimation(view.getViewWidth());
			// A null go-away animation means it cannot run yet. The removal is posted instead and null
			// is returned.
			if (group == null) {
				// 再度呼ばれるのを待つ
				view.post(new LeaveNowRunnable(this, animal));
			}
		} else {
			group = animal.createPopOutAnimation(view.getViewWidth());
		}
		
		// The listener is attached only when an animation exists, since the go-away branch
		// can leave group null.
		if (group != null) {
			group.setCallback(new LeaveEventListener(this, animal));
		}
		return group;
	}
}
