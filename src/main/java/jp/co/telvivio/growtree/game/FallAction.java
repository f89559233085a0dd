/*
 * Starts a fruit's fall: the first sprite is made touchable, asked for a fall timeline sized by
 * the view height, and given a listener for the end.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class FallAction extends IdTargetAction {

	FallAction(GameView view, int id) {
		super(view, id);
	}

	@Override
	public Timeline execute(Sprite[] sprites) {
		// sprites[0] must be a Fruit, because the casts below throw ClassCastException for any
		// other sprite.
		sprites[0].setTouchable(true);

		// The fall distance comes from the view height. On completion the fruit is shown again by
		// FallRunnable.
		Timeline anim = ((Fruit) sprites[0]).buildFall(view.getViewHeight());
		
		anim.setCallback(new FallEventListener(this, ((Fruit) sprites[0])));
		return anim;
	}
}
