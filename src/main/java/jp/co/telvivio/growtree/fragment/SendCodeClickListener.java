/*
 * Sends the code when the send button is tapped, but skips both the tap sound and the request
 * while a progress dialog is present, so repeated taps during a pending request start no second
 * request.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.dialog.ProgressDialogFragment;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class SendCodeClickListener implements View.OnClickListener {

	final InputCodeFragment fragment;
	
	SendCodeClickListener(InputCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.imageButtonSendCode:
			if(!fragment.isFragmentShown(ProgressDialogFragment.TAG)) {
				// タップ音
				SoundManager.getInstance().play(4);
				
				// コード送信
				fragment.sendCode();
			}
			break;
		}
	}

}
