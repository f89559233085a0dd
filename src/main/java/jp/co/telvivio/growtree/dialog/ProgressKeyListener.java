package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back and search keys while a non-cancelable progress dialog is shown.
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final ProgressDialogFragment progressDialog;
	
	ProgressKeyListener(ProgressDialogFragment dialog) {
		super();
		progressDialog = dialog;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			// Only keyCode is checked, so both the down and up events of these keys are consumed.
			return true;
		default:
			return false;
		}
	}
}
