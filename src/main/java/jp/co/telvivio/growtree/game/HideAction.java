/*
 * Hides a fruit by building its hide timeline and attaching a HideEventListener. HideRunnable
 * later removes the fruit if it was marked for removal.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class HideAction extends IdTargetAction {

	HideAction(GameView view, int id) {
		super(view, id);
	}

	@Override
	public Timeline execute(Sprite[] sprites) {
		// The first sprite must be a Fruit, or this cast throws ClassCastException.
		final Fruit fruit = (Fruit) sprites[0];
		// The id is captured now so the end handler looks the sprite up again by id.
		final int id = fruit.getId();
		Timeline anim = fruit.buildHide();
		
		anim.setCallback(new HideEventListener(this, id));
		return anim;
	}
}
