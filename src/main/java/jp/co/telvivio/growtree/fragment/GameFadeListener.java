/*
 * Runs when the game view reports it is prepared. It marks the owner active and fades the loading
 * view from opaque to clear over 500 ms. Then it decides which dialog, if any, to show.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.animation.AlphaAnimation;

import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.PreparedListener;

/**
 * ロード完了リスナ
 * 
 */
class GameFadeListener implements PreparedListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	GameFadeListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(GameView view) {
		owner.active = true;
		
		if (owner.loadingView != null) {
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setDuration(500);
			anim.setAnimationListener(new LoadingFadeOutListener(this));
			owner.loadingView.startAnimation(anim);
		}
		
		// A restored pending dialog takes priority. The achievement dialog appears only when
		// nothing was restored and achieveDataList is set.
		boolean restored = owner.restorePendingDialog();
		if (!restored) {
			if (owner.achieveDataList != null) {
				owner.showAchieveDialog(null, true);
			}
		}
	}
}
