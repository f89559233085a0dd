/*
 * Passes the AlertDialog button constant straight to sendResult, so the target sees
 * BUTTON_POSITIVE (-1) for yes and BUTTON_NEGATIVE (-2) for no.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;

class NotEnoughClickListener implements DialogInterface.OnClickListener {

	final NotEnoughDialog dialog;

	NotEnoughClickListener(NotEnoughDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.sendResult(which, null);
	}
}
