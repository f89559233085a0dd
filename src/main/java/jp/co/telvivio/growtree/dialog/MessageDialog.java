/*
 * Shows a message in a standard alert that has only an OK button. newInstance stores the text in
 * the arguments. onCreateDialog reads the text back and builds the alert, wiring OK to
 * MessageDialogOkListener, which reports result 3.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.telvivio.rollingzombie.R;

public class MessageDialog extends BaseDialogFragment {

	public static final String TAG = MessageDialog.class.getName();

	public MessageDialog() {
		super();
	}

	public static final MessageDialog newInstance(String message) {
		MessageDialog dialog = new MessageDialog();
		Bundle args = new Bundle();
		args.putString("ARG_MESSAGE", message);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * onCreateDialog passes the title as null, so the alert gets no title; the listener receives
	 * the OK click.
	 */
	private static Dialog createAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(R.string.IDS_BTN_OK, listener);
		return dialogBuilder.create();
	}

	@Override
	public String getDialogName() {
		return MessageDialog.TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString("ARG_MESSAGE");
		// A new listener is made each time the dialog is built, and it is always bound to this
		// fragment.
		return MessageDialog.createAlertDialog(getActivity(), null, message, new MessageDialogOkListener(this));
	}
	
}
