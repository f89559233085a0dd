package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

class ClaimOrNullAction extends BaseTargetAction {
	
	ClaimOrNullAction(GameView view, Animal state) {
		super(view, state);
	}

	@Override
	public a.a.d createAction(Animal state, Sprite[] sprites) {
		// Once the animal is active, no fruit animation is built and no listener is attached.
		if (state.isActive()) {
			// アクティブなのでもう終わり
			return null;
		}
		a.a.d anim = state.createFruitAnimation();
		anim.a(new ActionEventListener(view, state));
		return anim;
	}
}
