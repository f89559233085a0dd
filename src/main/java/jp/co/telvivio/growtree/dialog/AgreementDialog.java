/*
 * Builds the agreement confirmation dialog and keeps it from coming back after the system
 * recreates it. newInstance stores the kill flag in the arguments, and onSaveInstanceState turns
 * that flag into ARGKEY_DISMISS_NEXT. onCreate reads that value back, so the recreated fragment
 * skips wiring the buttons in onCreateDialog and dismisses itself in onCreate and onResume. Button
 * presses go through AgreementClickListener to sendResult in BaseDialogFragment.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.rollingzombie.R;

public class AgreementDialog extends BaseDialogFragment {

	public final static String TAG = AgreementDialog.class.getName();

	private final View.OnClickListener clickListener = new AgreementClickListener(this);

	/** 中断時に終了させるフラグ ここではtrueとしておく。 */
	private boolean warningKill;

	/**
	 * Set only in onCreate from saved state; while true, onCreateDialog leaves the buttons without
	 * listeners and onResume dismisses the dialog.
	 */
	private boolean dismissNext;

	public static final String ARGKEY_WARNING_KILL = "ARGKEY_WARNING_KILL";

	public static final String ARGKEY_DISMISS_NEXT = "ARGKEY_DISMISS_NEXT";


	/**
	 * Always stores true under ARGKEY_WARNING_KILL, so instances built here always close themselves
	 * after being recreated from saved state.
	 */
	public static final AgreementDialog newInstance() {

		final AgreementDialog fragment = new AgreementDialog();
		final Bundle bundle = new Bundle();

		bundle.putBoolean(ARGKEY_WARNING_KILL, true);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public String getDialogName() {

		return TAG;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ダイアログの終了を検知
		if (savedInstanceState != null && savedInstanceState.getBoolean(ARGKEY_DISMISS_NEXT)) {
			// A saved ARGKEY_DISMISS_NEXT means the dialog was torn down while showing. It is closed
			// here and again in onResume instead of appearing again.
			this.dismissNext = true;
			this.dismiss();
		}

		// Precondition: the arguments must be set, as newInstance does, because the flag is read
		// from them without a null check.
		this.warningKill = this.getArguments().getBoolean(ARGKEY_WARNING_KILL);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity activity = this.getActivity();

		View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_agreement, null);
		LayoutUtil.setMotionEventSplitting(content, false);
		Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
		dialog.setContentView(content);

		// Only outside touches are blocked; back still cancels, which BaseDialogFragment reports
		// as result 1, the same code as disagree.
		dialog.setCanceledOnTouchOutside(false);

		if (this.dismissNext == false) {

			View.OnClickListener listener = this.clickListener;

			View previewBtn = content.findViewById(R.id.imageButtonPreview);
			previewBtn.setOnClickListener(listener);

			View agreeBtn = content.findViewById(R.id.imageButtonAgree);
			agreeBtn.setOnClickListener(listener);

			View disagreeBtn = content.findViewById(R.id.imageButtonDiagree);
			disagreeBtn.setOnClickListener(listener);
		}
		return dialog;
	}

	@Override
	public void onResume() {

		super.onResume();

		// ダイアログの終了を検知
		if (this.dismissNext) {
			dismiss();

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Written only when warningKill is true, so a dialog created with warningKill false is
		// restored normally.
		if (this.warningKill) {
			outState.putBoolean(ARGKEY_DISMISS_NEXT, true);
		}
		super.onSaveInstanceState(outState);
	}

}
