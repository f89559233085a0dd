package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back and search keys so they cannot close the dialog.
final class BackKeyListener implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			// Returning true marks the key handled; all other keys get default handling.
			return true;
		default:
			return false;
		}
	}
}
