/*
 * Shows a full-screen ending picture that cannot be closed for the first 2500 ms after each start.
 * onStart posts EndingCloseRunnable on the main looper, and that runnable calls setClosable(true);
 * onStop removes it and locks the dialog again. EndingClickListener checks closable before
 * dismissing, and setClosable also drives setCancelable, so back follows the same lock.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class EndingDialog extends BaseDialogFragment {

	public static final String TAG = EndingDialog.class.getName();

	private final View.OnClickListener clickListener = new EndingClickListener(this);

	/**
	 * Package-private so EndingClickListener can read it; change it only through setClosable so it
	 * stays in step with cancelable.
	 */
	boolean closable;

	private boolean started;
	private Handler handler;
	private final Runnable closeRunnable = new EndingCloseRunnable(this);

	public static final EndingDialog newInstance(int endingType) {

		EndingDialog fragment = new EndingDialog();
		Bundle bundle = new Bundle();

		bundle.putInt("ARGKEY_ENDINGTYPE", endingType);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public String getDialogName() {

		return EndingDialog.TAG;
	}

	public void setClosable(boolean closable) {

		this.closable = closable;
		this.setCancelable(closable);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		SoundManager.getInstance().play(3);
		super.onCancel(dialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final FragmentActivity activity = this.getActivity();
		final int endingType = this.getArguments().getInt("ARGKEY_ENDINGTYPE");

		final Dialog dialog = new Dialog(activity, R.style.EndingDialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		dialog.setContentView(R.layout.dialog_ending);
		// Set on the fragment, not the dialog, so back is ignored until setClosable(true) runs.
		this.setCancelable(false);

		dialog.findViewById(R.id.buttonClose).setOnClickListener(this.clickListener);

		ImageView imageViewAnimals = (ImageView) dialog.findViewById(R.id.imageViewAnimals);
		// Ending type 2 shows complete_animal2; any other value, including the 0 read when the key
		// is missing, shows complete_animal.
		if (endingType == 2) {
			imageViewAnimals.setImageResource(R.drawable.complete_animal2);
		} else {
			imageViewAnimals.setImageResource(R.drawable.complete_animal);
		}

		// 画面幅に合わせて縦横比を保ったまま拡大する
		float width = LayoutUtil.getDisplaySize(activity).x;
		// Height keeps the drawable's aspect ratio at display width: a 1080-pixel display and a
		// 540×360 drawable give 1080 × 360 / 540 = 720.
		float height = width * imageViewAnimals.getDrawable().getIntrinsicHeight() / imageViewAnimals.getDrawable().getIntrinsicWidth();
		LayoutUtil.setSize(imageViewAnimals, (int) width, (int) height);

		// Created here so that onStart and onStop, which run after onCreateDialog, post and remove
		// the unlock on the same main-thread handler.
		this.handler = new Handler(Looper.getMainLooper());

		return dialog;
	}

	@Override
	public void onStop() {

		super.onStop();

		// Stopping cancels a pending unlock and locks the dialog again until the next start.
		this.handler.removeCallbacks(this.closeRunnable);
		this.setClosable(false);
		this.started = false;
	}

	@Override
	public void onStart() {

		super.onStart();
		Tracker tracker = EasyTracker.getTracker();
		tracker.sendView(ViewNames.epilogueViewName);
		EasyTracker.getInstance().dispatch();
		// started is cleared by onStop, so an onStart after a stop posts the unlock again.
		if (!this.started) {
			this.started = true;
			// The 2500 ms wait starts from zero on every start, since onStop removed any pending
			// run.
			this.handler.postDelayed(this.closeRunnable, 2500);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}
}
