/*
 * Shrinks a text view's font one pixel at a time on each layout until the text's measured width
 * fits inside the horizontal padding, stopping at 8 dp. The starting size is the last one set
 * through setTextSize, which this class also calls, so the font never grows back even when shorter
 * text would allow it.
 */
package jp.co.telvivio.growtree.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;

public class WidthFitTextView extends TextView {
	private Paint paint;
	private float minTextSize;
	private float currentTextSize;

	public WidthFitTextView(Context context) {
		super(context);

		initView(context);
	}

	public WidthFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public WidthFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);

		minTextSize = LayoutUtil.dpToPx(context, 8);
		currentTextSize = getTextSize();
	}

	public void fitTextWidth() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		float testTextSize = currentTextSize;
		String text = getText().toString();

		paint.setTypeface(getTypeface());
		paint.setTextSize(testTextSize);

		float textWidth = paint.measureText(text);

		while (width < textWidth) {
			if (minTextSize >= testTextSize) {
				testTextSize = minTextSize;

				break;
			}

			testTextSize -= 1.0f;

			paint.setTextSize(testTextSize);

			textWidth = paint.measureText(text);
		}

		// Applied even when unchanged, which also records it as the next starting size.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, testTextSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		fitTextWidth();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);

		// Read back in pixels, whatever unit the caller used.
		currentTextSize = getTextSize();
	}
}
