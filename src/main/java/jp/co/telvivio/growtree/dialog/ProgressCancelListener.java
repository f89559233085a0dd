/*
 * Reports a press of the progress dialog's cancel button to its fragment as result code 1 with no
 * data.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnClickListener {
	final ProgressDialogFragment progressDialog;
	
	ProgressCancelListener(ProgressDialogFragment dialog) {
		super();
		progressDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		progressDialog.sendResult(1, null);
	}
}
