/*
 * Shows a shop item as a square tile with an item image and a price label, inflated from a layout.
 * onMeasure squares the tile to its shorter side, and onLayout then writes the laid-out size into
 * the layout params and pads the price from the left by an eighth of the width. Touch-down events
 * go to an optional OnTouchDownListener, and enabling or disabling swaps the tile background.
 */
package jp.co.telvivio.growtree.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class ShopItemButton extends FrameLayout {
	private int itemType;
	private ImageView itemImage;
	private TextView priceText;
	private ViewGroup rootView;
	private OnTouchDownListener touchDownListener;

	public ShopItemButton(Context context) {
		super(context);

		initView(context);
	}

	public ShopItemButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public ShopItemButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	protected void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_shopitembutton, this, true);

		rootView = (ViewGroup)findViewById(R.id.viewGroupRoot);
		itemImage = (ImageView)findViewById(R.id.itemView);
		priceText = (TextView)findViewById(R.id.priceView);
	}

	public int getItemType() {
		return this.itemType;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only on a size or position change, so the setLayoutParams call below does not rerun this
		// on every pass.
		if (changed) {
			// レイアウト後のサイズを LayoutParams に反映する
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.width = right - left;
			layoutParams.height = bottom - top;
			setLayoutParams(layoutParams);

			// Price TextViewPaddingを調整する
			priceText.setPadding((int) ((right - left) / 8.0F), 0, 0, 0);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// 短い辺に合わせて正方形にする
		if (width > height) {
			// Copies the whole spec, mode included; a 300 by 200 offer is thus measured against
			// 200 on both axes.
			widthMeasureSpec = heightMeasureSpec;
		} else {
			heightMeasureSpec = widthMeasureSpec;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base handling runs first and its result is returned unchanged; the listener is only
		// a side notification on ACTION_DOWN.
		boolean isProcessed = super.onTouchEvent(event);

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.touchDownListener != null) {
				this.touchDownListener.onTouchDown(this);
			}

			break;
		}

		return isProcessed;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Skipped when the state is unchanged, so setEnabled(true) on a new tile keeps the
		// background from the layout.
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);

			rootView.setBackgroundResource(enabled ? R.drawable.shop_bg_item : R.drawable.album_select);
		}
	}

	public void setItemType(int itemType) {
		int itemDrawableId;

		this.itemType = itemType;
		itemDrawableId = ResourceUtils.getItemDrawableId(getContext(), itemType);
		itemImage.setImageResource(itemDrawableId);
	}

	public void setOnTouchDownListener(OnTouchDownListener listener) {
		this.touchDownListener = listener;
	}

	public void setPrice(int price) {
		priceText.setText(ResourceUtils.formatNumber(price));
	}
}
