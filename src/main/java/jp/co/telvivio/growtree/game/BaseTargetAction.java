package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

public class BaseTargetAction implements TargetAction {

	private Animal state;

	public BaseTargetAction(GameView view, Animal state) {
		this.view = view;
		this.state = state;
	}


	final GameView view;
	/**
	 * The default builds nothing. Subclasses override it and receive the animal given at
	 * construction.
	 */
	public Timeline createAction(Animal state, Sprite[] sprites) { return null; }

	@Override
	public Timeline execute(Sprite[] sprites) {
		return createAction(state, sprites);
	}

	@Override
	public int[] getTargetIds() { return state.getSpriteIds(); }
}
