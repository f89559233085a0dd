/*
 * Handles the ending dialog's close button: while the dialog's closable flag is false, presses do
 * nothing; otherwise it plays sound 3 and dismisses, which BaseDialogFragment reports as result 2.
 */
package jp.co.telvivio.growtree.dialog;

import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class EndingClickListener implements View.OnClickListener {

	final EndingDialog dialog;

	EndingClickListener(EndingDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 閉じるボタン
			case R.id.buttonClose :
				if (this.dialog.closable) {
					SoundManager.getInstance().play(3);
					this.dialog.dismiss();
				}
				break;
		}
	}
}
