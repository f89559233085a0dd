/*
 * Builds one add-on purchase row from an inflated layout holding a name label, a price label and a
 * tappable cell button. setBillingData fills the labels, setPosition picks the row's button
 * artwork and resets it to its normal colours, and setRatio and setButtonHeight resize it. Clicks
 * and touches on the inner cell button go to two helper listeners, and clicks reach the listener
 * given to setOnClickListener with this row as the source view.
 */
package jp.co.telvivio.growtree.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.network.BillingData;
import jp.co.telvivio.rollingzombie.R;

public class AddonCellView extends RelativeLayout {
	Context context;
	TextView nameText;
	TextView priceText;
	ViewGroup cellButton;
	int position;

	OnClickListener clickListener;

	/**
	 * The forwarder reads clickListener at click time, so a listener set after construction still
	 * receives clicks.
	 */
	private final View.OnClickListener clickForwarder = new AddonClickForwarder(this);
	private final View.OnTouchListener pressStateListener = new AddonPressStateListener(this);

	public AddonCellView(Context context) {
		super(context);
		initView(context);
	}

	final void showPressedState() {
		int textColor = getResources().getColor(R.color.yellow);

		nameText.setTextColor(textColor);
		priceText.setTextColor(textColor);

		// Artwork is chosen by one-based position: position 0 gives addon_btn_item1_dn.
		String buttonName = String.format("addon_btn_item%d_dn", position + 1);

		int buttonResourceId = getResources().getIdentifier(buttonName, "drawable", getContext().getPackageName());
		cellButton.setBackgroundResource(buttonResourceId);
	}

	final void showNormalState() {
		int textColor = getResources().getColor(R.color.brown);

		nameText.setTextColor(textColor);
		priceText.setTextColor(textColor);

		String buttonName = String.format("addon_btn_item%d_up", position + 1);

		int buttonResourceId = getResources().getIdentifier(buttonName, "drawable", getContext().getPackageName());
		cellButton.setBackgroundResource(buttonResourceId);
	}

	protected void initView(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the layout's views children of the cell, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.layout_addoncell, this, true);

		nameText = (TextView)findViewById(R.id.textViewAddonName);
		priceText = (TextView)findViewById(R.id.textViewAddonPrice);
		cellButton = (ViewGroup)findViewById(R.id.viewGroupCellButton);

		cellButton.setOnClickListener(clickForwarder);
		cellButton.setOnTouchListener(pressStateListener);
	}

	@Override
	public void onDetachedFromWindow() {
		context = null;

		super.onDetachedFromWindow();
	}

	public void setBillingData(BillingData data) {
		String name = data.title;

		// 名前の "(" 以降と直前の 1 文字を取り除く
		if (name != null && name.length() > 0) {
			int index = name.indexOf("(");

			if (index > 0) {
				// Example: "Coins (x100)" has "(" at index 6, so substring(0, 5) gives "Coins"; a
				// title starting with "(" is kept whole.
				name = name.substring(0, index - 1);
			}
		}

		nameText.setText(name);
		priceText.setText(data.price);
	}

	public void setButtonHeight(int height) {
		LayoutUtil.setHeight(cellButton, height);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Stored instead of passed to super, so taps on the inner cell button, not on this view
		// itself, reach it through AddonClickForwarder.
		this.clickListener = listener;
	}

	public void setPosition(int position) {
		this.position = position;
		// Reapplies the normal colours and the artwork for the new position.
		showNormalState();
	}

	public void setRatio(float ratio) {
		LayoutUtil.scaleTextSize(nameText, ratio);
		LayoutUtil.scaleTextSize(priceText, ratio);
	}
}
