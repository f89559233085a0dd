/*
 * Opens the ad SDK's wall activity when the promotion button is clicked. Clicks from any other
 * view that uses this listener do nothing.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.Intent;
import android.view.View;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import jp.co.telvivio.rollingzombie.R;

/**
 * プロモーションボタンリスナー
 * 
 */
class PromotionClickListener implements View.OnClickListener {
	/** オーナー */
	final GameFragment owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	PromotionClickListener(GameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appliPromotionBtn:
			// The owner must be attached here, because getActivity supplies both the intent's
			// context and the activity that launches it.
			Intent intent = new Intent(owner.getActivity(), AMoAdSdkWallActivity.class);
			owner.getActivity().startActivity(intent);
			break;
		}
	}
}
