/*
 * Shows one animal's picture, name, comment and info text in a custom dialog with an OK button.
 * newInstance packs the four values into the fragment arguments. onCreateDialog inflates the
 * layout, reads the values back under the same keys, fills the views, attaches the OK listener and
 * then calls layoutViews to size everything from the screen width. Pressing OK reports RESULT_OK
 * through AnimalDetailOkListener, and cancelling plays the same sound as OK.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.customview.WidthFitTextView;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class AnimalDetailDialog extends BaseDialogFragment {

	public static final String TAG = AnimalDetailDialog.class.getName();
	
	/**
	 * Built once per instance and bound to this dialog, so each click on OK goes back to the
	 * fragment that owns this listener.
	 */
	private final View.OnClickListener okClickListener = new AnimalDetailOkListener(this);

	public AnimalDetailDialog() {
		super();
	}

	/**
	 * The values go into the arguments rather than the constructor because the framework recreates
	 * fragments through the no-argument constructor and restores their arguments.
	 */
	public static final AnimalDetailDialog newInstance(int animalType, String animalName, String comment, String info) {
		AnimalDetailDialog dialog = new AnimalDetailDialog();
		Bundle args = new Bundle();
		args.putInt("ARGKEY_ANIMALTYPE", animalType);
		args.putString("ARGKEY_ANIMALNAME", animalName);
		args.putString("ARGKEY_COMMENT", comment);
		args.putString("ARGKEY_INFO", info);
		dialog.setArguments(args);
		return dialog;
	}
	
	// Scales the dialog's views to the screen width.
	private void layoutViews(final View dialogView) {
		Point screenSize = LayoutUtil.getDisplaySize(getActivity());

		View animalImage = dialogView.findViewById(R.id.imageViewAnimal);
		// Every size passes through LayoutUtils.scaleBy640 with the current screen width, so these
		// literals are values before scaling; the animal image is kept square.
		int animalSize = (int) LayoutUtils.scaleBy640(screenSize.x, 400);
		LayoutUtil.setSize(animalImage, animalSize, animalSize);

		ImageView commentBg = (ImageView) dialogView.findViewById(R.id.imageViewCommentBg);
		float commentBgXSize = LayoutUtils.scaleBy640(screenSize.x, 600);
		// The height keeps the drawable's aspect ratio: with a scaled width of 540 and a 600 x 200
		// drawable, 540 * 200 / 600 gives 180. This relies on the layout giving the image a
		// drawable.
		float commentBgYSize = commentBgXSize * commentBg.getDrawable().getIntrinsicHeight() / commentBg.getDrawable().getIntrinsicWidth();
		LayoutUtil.setSize(commentBg, (int) commentBgXSize, (int) commentBgYSize);
		
		TextView nameLabel = (TextView) dialogView.findViewById(R.id.textViewAnimalName);
		float nameSize = LayoutUtils.scaleBy640(screenSize.x, 34);
		// COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so the user's font scale is not
		// applied on top of it.
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
		int nameMarginTop = (int) LayoutUtils.scaleBy640(screenSize.x, 62);
		// Only the top margin gets a scaled value here; the other three sides are passed -1.
		LayoutUtil.setLinearMargins(nameLabel, -1, nameMarginTop, -1, -1);

		TextView commentLabel = (TextView) dialogView.findViewById(R.id.textViewAnimalComment);
		float commentSize = LayoutUtils.scaleBy640(screenSize.x, 28);
		commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, commentSize);
		int labelMargin = (int) LayoutUtils.scaleBy640(screenSize.x, 72);
		// The same scaled margin is used on the left and right of the comment.
		LayoutUtil.setRelativeMargins(commentLabel, labelMargin, -1, labelMargin, -1);

		WidthFitTextView infoLabel = (WidthFitTextView) dialogView.findViewById(R.id.textViewAnimalInfo);
		float infoSize = LayoutUtils.scaleBy640(screenSize.x, 24);
		infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSize);
		int infoMargin = (int) LayoutUtils.scaleBy640(screenSize.x, 74);
		int infoMarginBottom = (int) LayoutUtils.scaleBy640(screenSize.x, 50);
		LayoutUtil.setLinearMargins(infoLabel, infoMargin, -1, infoMargin, infoMarginBottom);
		
		ImageView okButton = (ImageView) dialogView.findViewById(R.id.imageButtonOk);
		float okXSize = LayoutUtils.scaleBy640(screenSize.x, 216);
		// The same aspect-ratio rule as the comment background, applied to the OK image.
		float okYSize = okXSize * okButton.getDrawable().getIntrinsicHeight() / okButton.getDrawable().getIntrinsicWidth();
		LayoutUtil.setSize(okButton, (int) okXSize, (int) okYSize);
	}

	@Override
	public String getDialogName() {
		return AnimalDetailDialog.TAG;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Sound 3 is the one the OK button plays, so cancelling and OK sound alike.
		SoundManager.getInstance().play(3);
		super.onCancel(dialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity context = getActivity();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_animaldetail, null);
		LayoutUtil.setMotionEventSplitting(layout, false);

		Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
		dialog.setContentView(layout);
		// Touches outside the dialog do not cancel it.
		dialog.setCanceledOnTouchOutside(false);
		
		Bundle args = getArguments();
		// The values are read back under the exact keys newInstance wrote; a missing string comes
		// back as null.
		int animalType = args.getInt("ARGKEY_ANIMALTYPE");
		String animalName = args.getString("ARGKEY_ANIMALNAME");
		String comment = args.getString("ARGKEY_COMMENT");
		String info = args.getString("ARGKEY_INFO");
		
		// The picture is chosen from the animal type through ResourceUtils.
		int resourceId = ResourceUtils.getFriendDrawableId(getActivity(), animalType);
		
		ImageView friendImage = (ImageView) layout.findViewById(R.id.imageViewAnimal);
		friendImage.setImageResource(resourceId);
		
		TextView nameLabel = (TextView) layout.findViewById(R.id.textViewAnimalName);
		nameLabel.setText(animalName);
		
		TextView commentLabel = (TextView) layout.findViewById(R.id.textViewAnimalComment);
		commentLabel.setText(comment);
		
		WidthFitTextView infoLabel = (WidthFitTextView) layout.findViewById(R.id.textViewAnimalInfo);
		infoLabel.setText(info);
		
		View okButton = layout.findViewById(R.id.imageButtonOk);
		okButton.setOnClickListener(okClickListener);
		
		// layoutViews looks the views up again in this same layout, so it must run after
		// inflation; it runs last, once the content is set.
		layoutViews(layout);
		
		return dialog;
	}
	
}
