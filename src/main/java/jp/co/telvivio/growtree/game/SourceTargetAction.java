/*
 * Binds a TargetAction to one FruitNode. The node's sprite ids are the targets, and execute passes
 * the stored node, with the sprites it receives, to createAction.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

public class SourceTargetAction implements TargetAction {
	
	final GameView view;

	public SourceTargetAction(GameView view, FruitNode source) {
		this.view = view;
		this.source = source;
	}

	private FruitNode source;

	/**
	 * As shown, this returns null, so execute gives no timeline unless createAction is overridden.
	 */
	public Timeline createAction(FruitNode source, Sprite[] sprites) { return null; }

	@Override
	public Timeline execute(Sprite[] sprites) {
		return createAction(source, sprites);
	}

	@Override
	public int[] getTargetIds() { return source.getSpriteIds(); }
}
