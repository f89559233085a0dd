/*
 * Shows a fruit found by id and returns the first sprite's show timeline as is, with no completion
 * callback.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class ShowAction extends IdTargetAction {

	ShowAction(GameView view, int id) {
		super(view, id);
	}

	@Override
	public Timeline execute(Sprite[] sprites) {
		// The fruit becomes touchable before its show animation is returned.
		sprites[0].setTouchable(true);
		return ((Fruit) sprites[0]).buildShow();
	}
}
