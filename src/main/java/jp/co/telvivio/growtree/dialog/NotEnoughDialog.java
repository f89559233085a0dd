/*
 * Asks a yes/no question in a standard AlertDialog whose message is IDS_MSG_DPNOTENOUGH. Both
 * buttons share NotEnoughClickListener, which forwards the button constant as the result code.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.telvivio.rollingzombie.R;

public class NotEnoughDialog extends BaseDialogFragment {

	public static String TAG = NotEnoughDialog.class.getName();

	private final DialogInterface.OnClickListener clickListener = new NotEnoughClickListener(this);

	public static final NotEnoughDialog newInstance() {

		return new NotEnoughDialog();
	}

	@Override
	public String getDialogName() {

		return TAG;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setMessage(R.string.IDS_MSG_DPNOTENOUGH);
		builder.setPositiveButton(R.string.IDS_BTN_YES, this.clickListener);
		// Pressing either button also closes the AlertDialog, so the target then gets result 2
		// from onDismiss as well.
		builder.setNegativeButton(R.string.IDS_BTN_NO, this.clickListener);

		return builder.create();
	}
}
