/*
 * Handles the license dialog's OK button: it plays sound 3, reports RESULT_OK through sendResult,
 * then dismisses, so the target also receives result 2 from BaseDialogFragment.onDismiss
 * afterwards.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class LicenseClickListener implements View.OnClickListener {

	final LicenseDialog dialog;

	LicenseClickListener(LicenseDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 閉じるボタン
			case R.id.okBtn :
				SoundManager.getInstance().play(3);
				this.dialog.sendResult(Activity.RESULT_OK, null);
				this.dialog.dismiss();
				break;
		}
	};
}
