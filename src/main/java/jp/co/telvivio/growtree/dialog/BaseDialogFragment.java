/*
 * Base for the game's dialogs that delivers each outcome as an integer code to a ResultTarget. The
 * target fragment set by showWithTarget takes priority over the hosting activity. Cancel reports 1
 * and dismiss reports 2, on top of whatever codes the subclasses send.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import jp.co.telvivio.ui.DebugLog;

public abstract class BaseDialogFragment extends DialogFragment {

	public abstract String getDialogName();

	protected void sendResult(int resultCode, Object data) {

		ResultTarget target = null;

		// If neither the target fragment nor the activity implements ResultTarget, the result is
		// dropped without notice.
		if (this.getTargetFragment() != null && this.getTargetFragment() instanceof ResultTarget) {
			target = (ResultTarget) this.getTargetFragment();
		} else {
			if (this.getActivity() instanceof ResultTarget) {
				target = (ResultTarget) this.getActivity();
			} else {
				return;
			}
		}

		// params is null unless the arguments hold a Bundle under "params"; it is passed to the
		// target as it is.
		Bundle params = null;
		Bundle args = this.getArguments();
		if (args != null) {
			params = args.getBundle("params");
		}

		target.onDialogResult(this, this.getTag(), params, resultCode, data);
	}

	public void showWithTarget(FragmentManager manager, String tag, Fragment target, int requestCode) {

		this.setTargetFragment(target, requestCode);
		super.show(manager, tag);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		super.onCancel(dialog);
		this.sendResult(1, null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		super.onDismiss(dialog);
		this.sendResult(2, null);
	}

	@Override
	public void show(FragmentManager manager, String tag) {

		super.show(manager, tag);
		DebugLog.logDebug(BaseDialogFragment.class.getSimpleName(), "show()");
	}
}
