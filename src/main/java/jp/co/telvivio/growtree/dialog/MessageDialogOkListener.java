/*
 * Forwards the OK click to the owning MessageDialog as result 3 with no data, whatever button was
 * pressed.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;

class MessageDialogOkListener implements DialogInterface.OnClickListener {
	final MessageDialog messageDialog;

	MessageDialogOkListener(MessageDialog dialog) {
		super();
		messageDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		messageDialog.sendResult(3, null);
	}
}
