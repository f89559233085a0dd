/*
 * Shows one album entry as an animal picture stacked on a background image button, plus a new-mark
 * icon. setAnimalType picks the picture and whether the mark shows, and setImageResourceOfButton
 * sets the background, then resizes the button, picture and mark from the screen width. Clicks on
 * the background button reach the listener given to setOnClickListener with this view as the
 * source.
 */
package jp.co.telvivio.growtree.customview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class AlbumAnimalButton extends RelativeLayout {
	private int animalType;
	private ImageView animalView;
	private ImageButton animalBgButton;
	private ImageView newIcon;
	OnClickListener clickListener;

	/**
	 * The forwarder reads clickListener at click time, so a listener set later is still used.
	 */
	private final View.OnClickListener internalClickListener = new AlbumClickForwarder(this);

	public AlbumAnimalButton(Context context) {
		super(context);

		initView(context);
	}

	public AlbumAnimalButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public AlbumAnimalButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void applyBackgroundSize(int backgroundDrawableId) {
		Point screenSize = LayoutUtil.getDisplaySize(getContext());
		float widthBy640;
		float newMarginBy640;

		// Sizes are passed with the screen width to LayoutUtils.scaleBy640; any background other
		// than the three friend images uses the largest set.
		switch (backgroundDrawableId) {
		case R.drawable.album_bg_friend01:
			widthBy640 = 156;
			newMarginBy640 = 9;
			break;
		case R.drawable.album_bg_friend02:
		case R.drawable.album_bg_friend03:
			widthBy640 = 240;
			newMarginBy640 = 13;
			break;
		default:
			widthBy640 = 412;
			newMarginBy640 = 20;
			break;
		}

		// Reads the drawable just set, so this must run after setImageResource; height keeps its
		// aspect ratio, e.g. a 200 by 100 image at width 300 gets height 150.
		Drawable drawable = animalBgButton.getDrawable();
		float width = LayoutUtils.scaleBy640(screenSize.x, widthBy640);
		float oldWidth = drawable.getIntrinsicWidth();
		float oldHeight = drawable.getIntrinsicHeight();
		float height = width * oldHeight / oldWidth;

		LayoutUtil.setSize(animalBgButton, (int) width, (int) height);
		LayoutUtil.setSize(animalView, (int) width, (int) height);


		float newIconSize = LayoutUtils.scaleBy640(screenSize.x, 54);
		LayoutUtil.setSize(newIcon, (int) newIconSize, (int) newIconSize);

		int newMargin = (int) LayoutUtils.scaleBy640(screenSize.x, newMarginBy640);
		// The first offset is width less icon size less margin, e.g. 300 - 40 - 15 = 245, and the
		// second is the margin itself.
		LayoutUtil.setRelativeMargins(newIcon, (int) (width - newIconSize - newMargin), newMargin, -1, -1);
	}

	protected void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.layout_albumanimalbutton, this, true);

		animalView = (ImageView) findViewById(R.id.animalView);
		animalBgButton = (ImageButton) findViewById(R.id.animalBgBtn);
		newIcon = (ImageView) findViewById(R.id.newIcon);

		animalBgButton.setOnClickListener(internalClickListener);
	}

	public int getAnimalType() {
		return this.animalType;
	}

	public void setAnimalType(int animalType) {
		this.animalType = animalType;

		// Skipped if the layout views are missing, though the type is still stored.
		if (animalView != null) {
			int animalDrawableId;
			boolean newIconVisible = false;

			// -1 shows the placeholder picture and always hides the mark; other types show it
			// until GamePrefs reports the detail read.
			if (animalType == -1) {
				animalDrawableId = R.drawable.friend_icon000;
			} else {
				animalDrawableId = ResourceUtils.getFriendDrawableId(getContext(), animalType);
				newIconVisible = !GamePrefs.isAnimalDetailRead(animalType);
			}

			animalView.setImageResource(animalDrawableId);

			if (newIconVisible) {
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Passed on because clicks arrive through the background button, not this view.
		animalBgButton.setEnabled(enabled);
	}

	public void setImageResourceOfButton(int resourceId) {
		if (animalBgButton != null) {
			animalBgButton.setImageResource(resourceId);

			applyBackgroundSize(resourceId);
		}
	}

	public void setNewIconHide(boolean isHide) {
		newIcon.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

}
