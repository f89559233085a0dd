package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class ClaimAction extends BaseTargetAction {

	ClaimAction(GameView view, Animal state) {
		super(view, state);
	}

	@Override
	public Timeline createAction(Animal state, Sprite[] sprites) {
		// The pop animation is always built here, and its listener handles the end event.
		Timeline anim = state.createPopAnimation();
		anim.setCallback(new ActionEventListener(view, state));
		return anim;
	}
}
