/*
 * Builds an animal's fruit animation unless the animal is already active, and returns null in that
 * case. The timeline reports to an ActionEventListener for the same view and animal.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class FruitAnimationAction extends BaseTargetAction {
	
	FruitAnimationAction(GameView view, Animal animal) {
		super(view, animal);
	}

	@Override
	public Timeline createAction(Animal animal, Sprite[] sprites) {
		// Once the animal is active, no fruit animation is built and no listener is attached.
		if (animal.isActive()) {
			// アクティブなのでもう終わり
			return null;
		}
		// The sprites argument is not used, and the animation comes from the animal alone.
		Timeline anim = animal.createFruitAnimation();
		anim.setCallback(new ActionEventListener(view, animal));
		return anim;
	}
}
