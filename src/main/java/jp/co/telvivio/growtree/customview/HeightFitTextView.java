/*
 * Resizes a text view's font on every layout so one line's ascent plus descent just fits the
 * height inside the padding, kept between 6 dp and 30 dp. The search always starts from the size
 * the view had when built, stepping it one pixel at a time with a separate Paint.
 */
package jp.co.telvivio.growtree.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;

public class HeightFitTextView extends TextView {
	private Paint paint;
	private float minTextSize;
	private float maxTextSize;
	private float initialTextSize;

	public HeightFitTextView(Context context) {
		super(context);

		initView(context);
	}

	public HeightFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public HeightFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);

		minTextSize = LayoutUtil.dpToPx(context, 6);
		maxTextSize = LayoutUtil.dpToPx(context, 30);
		initialTextSize = getTextSize();
	}

	public void fitTextHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float textSize = getTextSize();
		float testTextSize = initialTextSize;

		paint.setTypeface(getTypeface());
		paint.setTextSize(testTextSize);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);

		// Grows while the font still fits, then steps back one; e.g. height 40 with a 30 px font
		// height grows until the font height passes 40, then ends one pixel lower.
		if (height > fontHeight) {
			while (height >= fontHeight) {
				if (maxTextSize <= testTextSize) {
					// One over, as the step back below then lands on the maximum.
					testTextSize = maxTextSize + 1;

					break;
				}

				testTextSize += 1;

				paint.setTextSize(testTextSize);
				fm = paint.getFontMetrics();

				fontHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);
			}

			testTextSize -= 1;
		} else {
			// A height equal to the font height lands here and shrinks by at least one step.
			while (height <= fontHeight) {
				if (minTextSize >= testTextSize) {
					testTextSize = minTextSize;

					break;
				}

				testTextSize -= 1.0f;

				paint.setTextSize(testTextSize);
				fm = paint.getFontMetrics();

				fontHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);
			}
		}

		// Comparing first stops every onLayout call from issuing a requestLayout, which would
		// start yet another layout pass.
		if (textSize != testTextSize) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, testTextSize);
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		fitTextHeight();
	}
}
