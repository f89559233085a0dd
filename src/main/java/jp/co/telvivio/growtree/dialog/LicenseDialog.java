/*
 * Shows the Apache License 2.0 text read from the app's assets in a no-title dialog. The OK button
 * is handled by LicenseClickListener. Cancelling with back plays sound 3 before BaseDialogFragment
 * reports result 1.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.co.telvivio.ui.AssetUtil;
import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class LicenseDialog extends BaseDialogFragment {

	public static final String TAG = LicenseDialog.class.getName();

	private final View.OnClickListener clickListener = new LicenseClickListener(this);

	public static final LicenseDialog newInstance() {

		return new LicenseDialog();
	}

	@Override
	public String getDialogName() {

		return TAG;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		SoundManager.getInstance().play(3);
		super.onCancel(dialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity activity = this.getActivity();

		View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lisence, null);
		// Same LayoutUtil call the agreement and trophy dialogs make on their inflated content.
		LayoutUtil.setMotionEventSplitting(content, false);
		Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
		dialog.setContentView(content);

		dialog.setCanceledOnTouchOutside(false);

		// The whole asset is read again each time onCreateDialog runs, including after recreation.
		String licenseText = AssetUtil.readAssetText(getResources(), "APACHE-LICENSE-2.0.txt", "\n");
		TextView textview = (TextView) content.findViewById(R.id.textViewLisence);
		textview.setText(licenseText);

		content.findViewById(R.id.okBtn).setOnClickListener(this.clickListener);

		return dialog;
	}
}
