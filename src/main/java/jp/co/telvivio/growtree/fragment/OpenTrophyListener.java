/*
 * As a StartListener given the GameView, opens the trophies: it marks GameFragment's menu as
 * closed, then puts a new TrophyFragment into fragmentContainer through BaseFragment.replaceWith.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.StartListener;
import jp.co.telvivio.rollingzombie.R;

/**
 * TrophyFragmentを開くリスナ
 * 
 */
class OpenTrophyListener implements StartListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	OpenTrophyListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void accept(GameView view) {
		// Cleared before switching screens. The replacement goes on the back stack, so back
		// returns here.
		owner.menuOpen = false;
		TrophyFragment trophyFragment = TrophyFragment.newInstance();
		BaseFragment.replaceWith(owner.getFragmentManager(), R.id.fragmentContainer, trophyFragment, true);
	}
}
