/*
 * Gauge sprite that paints a pill-shaped bar into a bitmap and uses it as its drawable. setPadding
 * sets the inner bar's inset and height, and setProgress stores value and max and repaints. The
 * bitmap is rebuilt only when the inner bar's pixel width differs from lastWidth.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import jp.co.telvivio.glgame.GLSpriteObject;

public class ProgressBar extends GLSpriteObject {
	private Bitmap barBitmap;
	private int lastWidth;
	private Context context;
	private Paint paint;
	
	private float padX;
	private float barHeight;
	private long value;
	private long max;
	/**
	 * When max - value is at most this, the inner bar is painted red.
	 */
	private static long warnTime = 300;
	private int itemType;
	public ProgressBar(Context context, int itemType) {
		this.context = context;
		this.itemType = itemType;
		paint = new Paint();
		paint.setAntiAlias(true);
		this.setFiltered(true);
	}
	private void redraw() {
		RectF rect = getBounds();
		float maxWidth = rect.width() - padX * 2;
		// The inner bar shows what remains. Bounds 100 wide, padX 4, and value 30 of 120 give 92 -
		// 23 = 69 pixels, starting at 100 - 4 - 69 = 27.
		int curWidth = (int)(maxWidth - maxWidth * ((double)value / (double)max));
		float top = (rect.height() - barHeight) / 2;
		float left = rect.width() - padX - curWidth;
		if(lastWidth != curWidth) {
			recycleBitmap();
			lastWidth = curWidth;
			barBitmap = Bitmap.createBitmap((int)rect.width(), (int)rect.height(), Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(barBitmap);
			// Two circles with a radius of half the height, plus the rect between their centers,
			// form the outer track.
			float margin = rect.height() / 2;
			paint.setColor(Color.rgb(254, 176, 0));
			c.drawCircle(margin, margin, margin, paint);
			c.drawCircle(rect.width() - margin, margin, margin, paint);
			c.drawRect(margin, 0, rect.width() - margin, rect.height(), paint);
			if(max - value <= warnTime) paint.setColor(Color.rgb(255, 0, 0));
			else paint.setColor(Color.rgb(157, 203, 0));
			c.drawRect(left, top, left + curWidth, top + barHeight, paint);
			setDrawableBitmap(context.getResources(), barBitmap);
		}
	}
	public int getItemType() { return itemType; }
	public void recycleBitmap() {
		// Detaches the bitmap from the sprite before recycling it.
		setDrawableBitmap(context.getResources(), null);
		if(barBitmap != null) {
			if(!barBitmap.isRecycled()) barBitmap.recycle();
		}
		barBitmap = null;
	}
	public void resetCache() {
		lastWidth = 0;
	}
	public void setProgress(long value, long max) {
		this.value = value;
		this.max = max;
		redraw();
	}
	public void setPadding(float padX, float barHeight) {
		this.padX = padX;
		this.barHeight = barHeight;
	}
}
