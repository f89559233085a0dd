package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class ClaimOrNullAction extends BaseTargetAction {
	
	ClaimOrNullAction(GameView view, Animal state) {
		super(view, state);
	}

	@Override
	public Timeline createAction(Animal state, Sprite[] sprites) {
		// Once the animal is active, no fruit animation is built and no listener is attached.
		if (state.isActive()) {
			// アクティブなのでもう終わり
			return null;
		}
		Timeline anim = state.createFruitAnimation();
		anim.setCallback(new ActionEventListener(view, state));
		return anim;
	}
}
