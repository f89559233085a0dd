/*
 * Finishes the loading screen's fade-out: when the animation ends, it hides the loading view of
 * the fragment reached through owner.owner and lets whichever ending dialog is registered be
 * closed. Start and repeat are ignored.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;
import android.view.animation.Animation;

import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.EndingDialog;

/**
 * ロード画面のフェードアウトリスナー
 * 
 */
class LoadingFadeOutListener implements Animation.AnimationListener {
	/** オーナ */
	final GameFadeListener owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	LoadingFadeOutListener(GameFadeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The loading view is hidden only after the 500 ms fade ends. INVISIBLE still keeps its
		// layout space.
		owner.owner.loadingView.setVisibility(View.INVISIBLE);

		// ENDING1 is checked before ENDING2. An ending dialog becomes closable only once the fade
		// has finished.
		BaseDialogFragment dialog = (BaseDialogFragment) owner.owner.getFragmentManager().findFragmentByTag(
				"ENDINGDIALOG_TAG_ENDING1");
		// When neither tag is registered, only the loading view changes.
		if (dialog == null) {
			dialog = (BaseDialogFragment) owner.owner.getFragmentManager().findFragmentByTag("ENDINGDIALOG_TAG_ENDING2");
		}
		// A fragment under an ending tag that is not an EndingDialog is left alone.
		if (dialog != null && dialog instanceof EndingDialog) {
			EndingDialog endingDialog = (EndingDialog) dialog;
			endingDialog.setClosable(true);
		}
	}
}
