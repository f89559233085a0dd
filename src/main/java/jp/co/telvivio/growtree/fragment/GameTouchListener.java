/*
 * Passes sprite touch events from the game view on to the owning fragment. Taps, presses and moves
 * go to the fragment's handlers, while releases are only logged.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.glgame.OnTouchObjectListener;
import jp.co.telvivio.glgame.Sprite;

/**
 * タッチリスナー
 * 
 */
class GameTouchListener implements OnTouchObjectListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	GameTouchListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onObjectTapped(Sprite sprite) {
		owner.handleButtonClick(sprite);
	}

	@Override
	public void onObjectDown(Sprite sprite, float x, float y) {
		owner.onTouchDown(sprite, x, y);
	}

	@Override
	public void onObjectUp(Sprite sprite, float x, float y) {
		// A release reaches no handler; only the sprite's ID is logged, at verbose level.
		DebugLog.logVerbose("GameFragment", "onTouchUp:" + sprite.getId());
	}

	@Override
	public void onObjectMoved(Sprite sprite, float x, float y) {
		owner.onTouchMove(sprite, x, y);
	}

}
