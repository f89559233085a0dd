/*
 * Shows a progress dialog with a message and, on request, a Cancel button. The cancelable flag is
 * stored in the arguments. In onCreateDialog that flag decides how the dialog can be left.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import jp.co.telvivio.rollingzombie.R;

public class ProgressDialogFragment extends BaseDialogFragment {

	public static final String TAG = ProgressDialogFragment.class.getName();

	public ProgressDialogFragment() {
		super();
	}

	public static final ProgressDialogFragment newInstance(String message, boolean cancelable) {
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("ARG_MESSAGE", message);
		args.putBoolean("ARG_CANCELABLE", cancelable);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public String getDialogName() {
		return ProgressDialogFragment.TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString("ARG_MESSAGE");
		boolean cancelable = args.getBoolean("ARG_CANCELABLE");
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		// When cancelable, a Cancel button reports result 1 through ProgressCancelListener.
		// Otherwise the fragment is marked non-cancelable and the back and search keys are
		// consumed, so only code that dismisses the fragment closes it.
		if(cancelable) {
			dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.IDS_BTN_CANCEL), new ProgressCancelListener(this));
		} else {
			setCancelable(false);
			dialog.setOnKeyListener(new ProgressKeyListener(this));
		}
		return dialog;
	}

}
