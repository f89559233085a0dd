/*
 * Sprite for the farm background. loadBackground points it at a cached texture chosen by index,
 * and the two slide builders move it at once and return a 0.5 second Timeline.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.graphics.RectF;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.glgame.TextureInfo;
import jp.co.telvivio.growtree.network.ResourceUtils;

public class Background extends GLSpriteObject {
	private Context context;
	private int bgIndex;
	public int getBgIndex() { return bgIndex; }
	public Background(Context context) {
		this.context = context;
		this.setVisible(false);
	}
	/**
	 * Jumps the sprite to one screen edge and animates it back. With left, the left edge goes to
	 * 0. Otherwise pos becomes width - bWidth, so a 960-wide image on a 480 screen starts at -480,
	 * with its right edge on the screen's right.
	 */
	public Timeline buildSlide(boolean left, int width) {
		float targetX = this.getCenterX();
		float bWidth = this.getWidth();
		float pos = this.getLeftPosition();
		if(left) pos = 0;
		else pos -= (pos + bWidth - width);
		this.setLeft(pos);
		this.setRight(this.getLeftPosition() + bWidth);
		this.setAlpha(0.0f);
		// slide back to the original x while fading in
		return Timeline.createParallel().beginParallel()
				.push(Tween.to(this, 6, 0.5f).target(targetX))
				.push(Tween.to(this, 5, 0.5f).target(1.0f))
				.end();
	}
	/**
	 * Takes its bounds from rect. Here left aligns the right edge to width, the reverse of
	 * buildSlide, and bWidth / 2 is added because the tween drives the center, not the left edge.
	 */
	public Timeline buildSlideRect(boolean left, RectF rect, int width) {
		float bWidth = rect.width();
		float pos =rect.left;
		this.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		if(left) pos = pos - (pos + bWidth - width);
		else pos = 0;
		pos += (bWidth / 2);
		return Timeline.createParallel().beginParallel()
				.push(Tween.to(this, 6, 0.5f).target(pos))
				.end();
	}
	public boolean loadBackground(int bgIndex, TextureCache cache) {
		this.bgIndex = bgIndex;
		// Index 7 gives "farm_bg007". bgIndex is stored even when the cache has no texture and
		// false is returned.
		String bgName = String.format("farm_bg%03d", bgIndex);
		int resId = ResourceUtils.getDrawableId(context, bgName);
		TextureInfo info = cache.getTexture(String.valueOf(resId));
		if(info != null) {
			this.setSharedTextureInfo(info);
			return true;
		}
		return false;
	}
}
