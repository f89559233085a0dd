package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

class IndexedHarvestAction extends IdTargetAction {

	IndexedHarvestAction(GameView view, int id) {
		super(view, id);
	}

	@Override
	public a.a.d execute(Sprite[] sprites) {
		final Fruit fruit = (Fruit) sprites[0];
		// The id is captured now so the end handler looks the sprite up again by id.
		final int id = fruit.getId();
		a.a.d anim = fruit.buildHide();
		
		anim.a(new IndexedEventListener(this, id));
		return anim;
	}
}
