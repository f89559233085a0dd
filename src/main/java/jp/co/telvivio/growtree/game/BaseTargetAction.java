/*
 * Binds a TargetAction to one animal. The targets are that animal's sprite ids, and execute passes
 * the stored animal, with the sprites it receives, to createAction.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

public class BaseTargetAction implements TargetAction {

	private Animal animal;

	public BaseTargetAction(GameView view, Animal animal) {
		this.view = view;
		this.animal = animal;
	}


	final GameView view;
	/**
	 * As shown, this returns null, so execute gives no timeline unless createAction is overridden.
	 */
	public Timeline createAction(Animal animal, Sprite[] sprites) { return null; }

	@Override
	public Timeline execute(Sprite[] sprites) {
		return createAction(animal, sprites);
	}

	@Override
	public int[] getTargetIds() { return animal.getSpriteIds(); }
}
