/*
 * As a StartListener given the GameView, opens the shop: it marks GameFragment's menu as closed,
 * then puts a new ShopFragment into fragmentContainer through BaseFragment.replaceWith.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.StartListener;
import jp.co.telvivio.rollingzombie.R;

/**
 * ShopFragmentを開くリスナ
 * 
 */
class OpenShopListener implements StartListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	OpenShopListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void accept(GameView view) {
		// Cleared before switching screens. The replacement goes on the back stack, so back
		// returns here.
		owner.menuOpen = false;
		ShopFragment shopFragment = ShopFragment.newInstance();
		BaseFragment.replaceWith(owner.getFragmentManager(), R.id.fragmentContainer, shopFragment, true);
	}
}
