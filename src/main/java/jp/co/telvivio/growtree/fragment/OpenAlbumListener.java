/*
 * As a StartListener given the GameView, opens the album: it marks GameFragment's menu as closed,
 * then puts a new AlbumFragment into fragmentContainer through BaseFragment.replaceWith.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.StartListener;
import jp.co.telvivio.rollingzombie.R;

/**
 * アルバムフラグメントを開くリスナ
 * 
 */
class OpenAlbumListener implements StartListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	OpenAlbumListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void accept(GameView view) {
		// Cleared before switching screens. The replacement goes on the back stack, so back
		// returns here.
		owner.menuOpen = false;
		AlbumFragment albumFragment = AlbumFragment.newInstance();
		BaseFragment.replaceWith(owner.getFragmentManager(), R.id.fragmentContainer, albumFragment, true);
	}
}
