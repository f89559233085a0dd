package jp.co.telvivio.growtree.game;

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
	public a.a.d createAction(Animal state, Sprite[] sprites) { return null; }

	@Override
	public a.a.d execute(Sprite[] sprites) {
		return createAction(state, sprites);
	}

	@Override
	public int[] getTargetIds() { return state.getSpriteIds(); }
}
