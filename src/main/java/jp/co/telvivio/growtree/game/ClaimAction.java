package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

class ClaimAction extends BaseTargetAction {

	ClaimAction(GameView view, Animal state) {
		super(view, state);
	}

	@Override
	public a.a.d createAction(Animal state, Sprite[] sprites) {
		// The pop animation is always built here, and its listener handles the end event.
		a.a.d anim = state.createPopAnimation();
		anim.a(new ActionEventListener(view, state));
		return anim;
	}
}
