/*
 * Handles IconMessageDialog's OK, cancel and close buttons: each clears dismissOnPause, plays
 * sound 3 and reports a code through sendResult, RESULT_OK for OK and close and -2 for cancel. It
 * never dismisses the dialog itself, so closing is left to the result target.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class MessageClickListener implements View.OnClickListener {

	final IconMessageDialog dialog;

	MessageClickListener(IconMessageDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// OKボタン
			case R.id.okBtn :
				this.dialog.dismissOnPause = false;
				SoundManager.getInstance().play(3);
				this.dialog.sendResult(Activity.RESULT_OK, null);
				break;

			// キャンセルボタン
			case R.id.cancelBtn :
				this.dialog.dismissOnPause = false;
				SoundManager.getInstance().play(3);
				this.dialog.sendResult(-2, null);
				break;
			
			// 閉じるボタン
			
			case R.id.closeBtn :
				this.dialog.dismissOnPause = false;
				SoundManager.getInstance().play(3);
				this.dialog.sendResult(Activity.RESULT_OK, null);
				break;

		}
	};
}
