/*
 * Measures text for layout using a paint's font metrics.
 */
package jp.co.telvivio.ui;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

public class TextMeasure {
	/**
	 * ascent is negative and descent positive, so adding their absolute values gives the full line
	 * extent.
	 */
	public static final float lineHeight(Paint.FontMetrics fontMetrics) {
		return Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
	}

	/* 
	 * '\n'で区切られた複数行テキストの幅と高さを求める
	 */
	public static final RectF measureText(String text, TextPaint paint) {
		// Width is the widest line's sum of per-character widths, and height is the line count
		// times lineHeight. For ab\nc that is two lines, with width the larger of a+b and c; a
		// trailing newline adds one empty line's height.
		String   ch;
		float    lineHeight;
		float    w = 0;
		float    h = 0, lineW = 0;

		lineHeight = lineHeight(paint.getFontMetrics());
		for (int i = 0; i < text.length(); i++) {
			ch = text.substring(i, i + 1);
			if (ch.equals("\n")) {
				w = (w < lineW) ? lineW : w;
				h += lineHeight;
				lineW = 0;
			} else {
				lineW += paint.measureText(ch);
			}
		}
		w = (w < lineW) ? lineW : w;
		h += lineHeight;

		return new RectF(0, 0, w, h);
	}
}
