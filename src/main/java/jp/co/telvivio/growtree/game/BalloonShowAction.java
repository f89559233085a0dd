/*
 * Supplies BaseTargetAction with the animal's pop animation as its Timeline, and wires that
 * Timeline's callback to an ActionEventListener built from the same view and animal.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class BalloonShowAction extends BaseTargetAction {

	BalloonShowAction(GameView view, Animal animal) {
		super(view, animal);
	}

	@Override
	public Timeline createAction(Animal animal, Sprite[] sprites) {
		// The pop animation is always built here, and its listener handles the end event.
		Timeline anim = animal.createPopAnimation();
		anim.setCallback(new ActionEventListener(view, animal));
		return anim;
	}
}
