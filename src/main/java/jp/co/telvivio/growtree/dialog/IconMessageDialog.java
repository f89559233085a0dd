/*
 * Everything the dialog shows lives in its arguments Bundle, written by newInstance and read back
 * after recreation: onCreate copies the warningKill and dismissOnPause flags, onCreateDialog binds
 * icon, message and buttons. Two flags close it without user input. With warningKill,
 * onSaveInstanceState stores ARGKEY_DISMISS_NEXT; the recreated fragment sees it in onCreate, sets
 * dismissNext, builds an unbound dialog and dismisses in onResume. With dismissOnPause, onPause
 * sends result 5 with the arguments and dismisses, unless a cancel or a button cleared the flag
 * first.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

/**
 * Message dialog with an optional icon and either OK/Cancel or a single close button. Clicks send
 * results but leave closing to the target.
 */
public class IconMessageDialog extends BaseDialogFragment {

	public final static String TAG = IconMessageDialog.class.getName();

	/**
	 * One listener, created with the fragment and shared by all three buttons.
	 */
	private final View.OnClickListener clickListener = new MessageClickListener(this);

	/** 中断時に終了させるフラグ ここではtrueとしておく。 */
	private boolean warningKill;

	/**
	 * Set only from saved state in onCreate; it makes onCreateDialog skip binding and onResume
	 * dismiss.
	 */
	private boolean dismissNext;

	/**
	 * Cleared by cancel and by every button, so a later pause does not also send 5.
	 */
	boolean dismissOnPause;

	/** ボタン */
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton closeButton;

	public static final String ARGKEY_ICONRESOURCEID = "ARGKEY_ICONRESOURCEID";

	public static final String ARGKEY_MESSAGE = "ARGKEY_MESSAGE";

	public static final String ARGKEY_SHOWCANCEL = "ARGKEY_SHOWCANCEL";

	public static final String ARGKEY_WARNING_KILL = "ARGKEY_WARNING_KILL";

	/**
	 * Used only as a key of the saved instance state, never in the arguments.
	 */
	public static final String ARGKEY_DISMISS_NEXT = "ARGKEY_DISMISS_NEXT";

	public static final String ARGKEY_DISMISS_ONPAUSE = "ARGKEY_DISMISS_ONPAUSE";

	public static final IconMessageDialog newInstance(int iconResourceId, String message, boolean showCancel, boolean warningKill) {

		// Shorthand with dismissOnPause false; warningKill is stored under ARGKEY_WARNING_KILL.
		return newInstance(iconResourceId, message, showCancel, warningKill, false);
	}

	/**
	 * The values go into the arguments so they are still there when the system recreates the
	 * fragment.
	 */
	public static final IconMessageDialog newInstance(int iconResourceId, String message, boolean showCancel, boolean warningKill, boolean dismissOnPause) {

		IconMessageDialog fragment = new IconMessageDialog();
		Bundle bundle = new Bundle();

		bundle.putInt(ARGKEY_ICONRESOURCEID, iconResourceId);
		bundle.putString(ARGKEY_MESSAGE, message);
		bundle.putBoolean(ARGKEY_SHOWCANCEL, showCancel);
		bundle.putBoolean(ARGKEY_WARNING_KILL, warningKill);
		bundle.putBoolean(ARGKEY_DISMISS_ONPAUSE, dismissOnPause);

		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * The bundle should hold the ARGKEY_* values; missing ones read as 0, null or false.
	 */
	public static final IconMessageDialog newInstance(Bundle bundle) {

		IconMessageDialog fragment = new IconMessageDialog();
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public String getDialogName() {

		return TAG;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// Cleared first so that a pause during or after the cancel does not send 5.
		this.dismissOnPause = false;
		// The sound plays before the base class handles the cancel.
		SoundManager.getInstance().play(3);
		super.onCancel(dialog);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ダイアログの終了を検知
		if (savedInstanceState != null && savedInstanceState.getBoolean(ARGKEY_DISMISS_NEXT)) {
			// A saved ARGKEY_DISMISS_NEXT means the dialog was torn down while showing. It closes
			// here and again in onResume instead of appearing.
			this.dismissNext = true;
			this.dismiss();
		}

		final Bundle bundle = this.getArguments();

		// Read on every onCreate, including after recreation, so onSaveInstanceState sees the
		// value the dialog was built with.
		this.warningKill = bundle.getBoolean(ARGKEY_WARNING_KILL);
		// Also read anew after recreation, so a restored dialog is armed for pause again.
		this.dismissOnPause = bundle.getBoolean(ARGKEY_DISMISS_ONPAUSE, false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity activity = this.getActivity();

		View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message, null);
		LayoutUtil.setMotionEventSplitting(content, false);
		Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
		dialog.setContentView(content);

		// Touches outside do nothing; back still cancels and goes through onCancel.
		dialog.setCanceledOnTouchOutside(false);

		// After a restore nothing is bound, and the buttons get no listeners.
		if (this.dismissNext == false) {

			Bundle bundle = this.getArguments();
			int iconResourceId = bundle.getInt(ARGKEY_ICONRESOURCEID);
			String message = bundle.getString(ARGKEY_MESSAGE);
			boolean showCancel = bundle.getBoolean(ARGKEY_SHOWCANCEL);

			ImageView imageView = (ImageView) content.findViewById(R.id.iconView);
			imageView.setImageResource(iconResourceId);

			TextView textView = (TextView) content.findViewById(R.id.messageView);
			textView.setText(message);

			// An icon id of 0 removes the icon from the layout entirely.
			if (iconResourceId == 0) {
				content.findViewById(R.id.iconView).setVisibility(View.GONE);
			}

			this.okButton = (ImageButton) content.findViewById(R.id.okBtn);
			this.cancelButton = (ImageButton) content.findViewById(R.id.cancelBtn);
			this.closeButton = (ImageButton) content.findViewById(R.id.closeBtn);

			// Without cancel only the close button shows, and it reports -1 like OK.
			if (showCancel == false) {
				this.okButton.setVisibility(View.GONE);
				this.cancelButton.setVisibility(View.GONE);
				this.closeButton.setVisibility(View.VISIBLE);
			}

			// Listeners go on all three buttons even when some are hidden, so whichever one shows
			// responds.
			this.okButton.setOnClickListener(this.clickListener);
			this.cancelButton.setOnClickListener(this.clickListener);
			this.closeButton.setOnClickListener(this.clickListener);
		}
		return dialog;
	}

	@Override
	public void onPause() {
		
		super.onPause();
		if (this.dismissOnPause) {
			// Sends 5 with the whole arguments Bundle as data, then closes; 2 follows from
			// onDismiss.
			this.sendResult(5, this.getArguments());
			this.dismiss();
		}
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

		// Here warningKill only affects restore. Unlike TrophyDialog, it does not close the dialog
		// on pause.
		if (this.warningKill) {
			// Without warningKill nothing is saved, and a recreated dialog is rebuilt from its
			// arguments as before.
			outState.putBoolean(ARGKEY_DISMISS_NEXT, true);
		}
		super.onSaveInstanceState(outState);
	}

}
