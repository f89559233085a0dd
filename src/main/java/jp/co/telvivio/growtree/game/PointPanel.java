/*
 * Caption that shows a point total over an icon for one of two point types. loadIcon picks the
 * icon, layout places icon and text through LayoutUtils.layoutCaption, and getPosition reports the
 * icon's center.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.Gravity;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.glgame.TextureAtlas;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class PointPanel {
	private Context context;
	private int pointType;
	private GLSpriteObject background;
	private TextSprite pointText;
	public PointPanel(Context context, int type) {
		Resources res = context.getResources();
		this.context = context;
		this.pointType = type;
		background = new GLSpriteObject("NAME_IMAGE_BACKGROUND");
		background.setVisible(false);
		pointText = new TextSprite("NAME_TEXT_POINT");
		pointText.setColor(res.getColor(R.color.brown));
		pointText.setVisible(false);
		pointText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		pointText.setTextSize(24, res);
	}
	/**
	 * Type 1 uses the dpoint icon and type 2 the growpoint icon. Any other type passes resource id
	 * 0 to setDrawable.
	 */
	public void loadIcon() {
		int resId = 0;
		switch(pointType) {
		case 1:
			resId = R.drawable.farm_dpoint;
			break;
		case 2:
			resId = R.drawable.farm_growpoint;
			break;
		}
		Resources res = context.getResources();
		background.setDrawable(res, resId);
	}
	public void setFontSize(float size) {
		pointText.setFontSize(size);
	}
	public void setZOrder(int order) {
		background.setZOrder(order);
		pointText.setZOrder(order);
	}
	public void layout(int width, float top) {
		LayoutUtils.layoutCaption(width, top, background, pointText);
	}
	public void setFont(TextureAtlas font) {
		pointText.setFont(font);
	}
	public void addSprites(GLObjectView view) {
		view.addObject(background);
		view.addObject(pointText);
	}
	public float getBackgroundTop() {
		return background.getTopPosition();
	}
	/**
	 * Every int goes through formatNumber; unlike LevelPanel.setPointText, there is no hyphen
	 * case.
	 */
	public void setPointText(int point){
		String pointString = ResourceUtils.formatNumber(point);
		pointText.setText(pointString);
    }
	public float getBackgroundBottom() {
		return background.getBottom();
	}
	/**
	 * Builds a new PointF from the icon's center on each call, so the caller may change it freely.
	 */
	public PointF getPosition() {
		PointF p = new PointF();
		p.x = background.getCenterX();
		p.y = background.getCenterY();
		return p;
	}
}
