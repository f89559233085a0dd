/*
 * Gives a text sprite a separately configured stroke paint. The paint is created in initBuffers
 * with antialiasing and stroke style, and the setters change its colour, width and text size.
 */
package jp.co.telvivio.growtree.game;

import android.graphics.Paint;
import android.text.TextPaint;

import jp.co.telvivio.glgame.TextSprite;

/**
 * Text sprite with its own stroke-style paint. Font size changes go to both the base sprite and
 * this paint.
 */
public class StrokeTextSprite extends TextSprite {

	private TextPaint paint;
	
	@Override
	protected void initBuffers() {
		super.initBuffers();
		
		// paint stays null until initBuffers runs, so setStrokeColor, setStrokeWidth and
		// setFontSize depend on it having run.
		paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setStrokeColor(int color) { paint.setColor(color); }
	
	@Override
	public void setFontSize(float size) {
		// Keeps the stroke paint's text size equal to the sprite's font size.
		super.setFontSize(size);
		paint.setTextSize(size);
	}
	
	public void setStrokeWidth(float size) { paint.setStrokeWidth(size); }

}
