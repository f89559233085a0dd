/*
 * Level-up panel for one tree ability type: a button, a max overlay, icon images and two texts for
 * cost and level. The constructor creates every sprite hidden. layoutButtons positions them and
 * lays the overlay over the button. loadImages assigns the textures, and updateImages refreshes
 * textures and text colors from the button's hover and enabled state. setMaxed swaps which of
 * button and overlay is touchable.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.glgame.TextureAtlas;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.core.TNKDef;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class LevelPanel {
	private int count;
	private Context context;
	private Resources resources;
	/**
	 * TNKDef ability type; it picks the button name and the white or wood circle icon.
	 */
	private int levelType;
	private GLSpriteObject levelButton;
	private GLSpriteObject maxImage;
	private GLSpriteObject circleImage;
	private GLSpriteObject fruitImage;
	private GLSpriteObject levelImage;
	private GLSpriteObject leafImage;
	private TextSprite pointText;
	private TextSprite levelText;
	private boolean maxed;
	/**
	 * Last level given to setFruitLevel. 0 means none yet; otherwise loadImages reapplies it.
	 */
	private int fruitLevel;
	public LevelPanel(Context context, int type) {
		Resources res = context.getResources();
		this.resources = res;
		this.context = context;
		this.levelType = type;
		maxImage = new GLSpriteObject("NAME_IMAGE_LEVELMAX");
		maxImage.setVisible(false);
		fruitImage = new GLSpriteObject();
		fruitImage.setVisible(false);
		// Only these two types create levelButton, and the other methods use it without a check,
		// so type must be one of them.
		switch(type) {
		case TNKDef.TreeAbilityTypeIncidence:
			levelButton = new GLSpriteObject("NAME_BUTTON_LEVELUP_NUTS");
			break;
		case TNKDef.TreeAbilityTypeDrop:
			levelButton = new GLSpriteObject("NAME_BUTTON_LEVELUP_LEAF");
			fruitImage.setTouchable(false);
			break;
		}
		circleImage = new GLSpriteObject("NAME_IMAGE_CIRCLE");
		circleImage.setVisible(false);
		levelImage = new GLSpriteObject("NAME_IMAGE_LEVEL");
		levelImage.setVisible(false);
		leafImage = new GLSpriteObject("NAME_IMAGE_LEAF");
		leafImage.setVisible(false);
		pointText = new TextSprite("NAME_TEXT_POINT");
		pointText.setColor(res.getColor(R.color.brown));
		pointText.setVisible(false);
		pointText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		pointText.setTextSize(18, res);
		levelText = new TextSprite("NAME_TEXT_LEVEL");
		levelText.setColor(pointText.getColor());
		levelText.setVisible(false);
		levelText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		levelText.setTextSize(18, res);
	}
	public int getLevelType() { return this.levelType; }
	public void setFontSize(float size) {
		levelText.setFontSize(size);
		pointText.setFontSize(size);
	}
	public void setZOrder(int order) {
		levelButton.setZOrder(order);
		maxImage.setZOrder(order);
		circleImage.setZOrder(order);
		fruitImage.setZOrder(order);
		levelImage.setZOrder(order);
		leafImage.setZOrder(order);
		pointText.setZOrder(order);
		levelText.setZOrder(order);
	}
	public void layoutButtons(int width, float top, float left) {
		LayoutUtils.layoutPanel(width, top, left,
				levelButton,
				circleImage,
				fruitImage,
				levelImage,
				leafImage,
				pointText,
				levelText);
		// Copies the button's bounds so the max image covers it exactly.
		maxImage.setRect(levelButton.getBounds());
	}
	public void setFont(TextureAtlas font) {
		pointText.setFont(font);
		levelText.setFont(font);
	}
	public void addSprites(GLObjectView view) {
		view.addObject(levelButton);
		view.addObject(maxImage);
		view.addObject(circleImage);
		view.addObject(fruitImage);
		view.addObject(levelImage);
		view.addObject(leafImage);
		view.addObject(pointText);
		view.addObject(levelText);
	}
	public void loadImages(TextureCache cache) {
		levelButton.setDrawable(resources, R.drawable.farm_btn_level);
		maxImage.setDrawable(resources, R.drawable.farm_btn_level_max);
		// The circle icon is white for Incidence and wood otherwise, both in the unpressed state.
		int resId = R.drawable.farm_level_icon_wood_up;
		if(levelType == TNKDef.TreeAbilityTypeIncidence) {
			resId = R.drawable.farm_level_icon_white_up;
		}
		circleImage.setTexture(cache.getTexture(String.valueOf(resId)));
		levelImage.setTexture(cache.getTexture(String.valueOf(R.drawable.farm_level_lv_up)));
		resId = R.drawable.farm_level_leaf_up;
		leafImage.setTexture(cache.getTexture(String.valueOf(resId)));
		if(fruitLevel != 0) setFruitLevel(fruitLevel);
	}
	public void setEnabled(boolean enabled) {
		levelButton.setEnabled(enabled);
		fruitImage.setEnabled(enabled);
	}
	public boolean isLevelButton(Sprite target) {
		return target == levelButton;
	}
	public void setFruitLevel(int level) {
		this.fruitLevel = level;
		// Names are not zero-padded: level 3 gives farm_level_fruit3. The image is set from
		// resources directly, not from the texture cache.
		int resId = ResourceUtils.getDrawableId(context, String.format("farm_level_fruit%d", level));
		fruitImage.setDrawable(resources, resId);
	}
	/**
	 * Three looks. A hovered button uses the down level label and yellow text. A disabled, not
	 * maxed button uses the ds textures at half alpha; this replaces the hover label texture but
	 * keeps the hover text color. Anything else uses the up textures, so a maxed but disabled
	 * button keeps full alpha.
	 */
	public void updateImages(TextureCache cache) {
		int bufResId;
		int textColor;
		if(levelButton.isHovered()) {
			bufResId = R.drawable.farm_level_lv_dn;
			textColor = resources.getColor(R.color.yellow);
		}
		else {
			bufResId = R.drawable.farm_level_lv_up;
			textColor  = resources.getColor(R.color.brown);
		}
		int resId = R.drawable.farm_level_icon_wood_up;
		int leafId = R.drawable.farm_level_leaf_up;
		float alpha = 1;
		// disabled look, unless the level is already at its maximum
		if(!levelButton.isEnabled() && !maxed) {
			alpha = 0.5f;
			resId = R.drawable.farm_level_icon_wood_ds;
			if(levelType == TNKDef.TreeAbilityTypeIncidence) {
				resId = R.drawable.farm_level_icon_white_ds;
			}
			bufResId = R.drawable.farm_level_lv_ds;
			leafId = R.drawable.farm_level_leaf_ds;
		}
		else {
			if(levelType == TNKDef.TreeAbilityTypeIncidence) {
				resId = R.drawable.farm_level_icon_white_up;
				leafId = R.drawable.farm_level_leaf_up;
			}
		}
		pointText.setAlpha(alpha);
		levelText.setAlpha(alpha);
		pointText.setColor(textColor);
		levelText.setColor(textColor);
		levelImage.setTexture(cache.getTexture(String.valueOf(bufResId)));
		leafImage.setTexture(cache.getTexture(String.valueOf(leafId)));
		circleImage.setTexture(cache.getTexture(String.valueOf(resId)));
	}
	public void setMaxed(boolean maxed) {
		this.maxed = maxed;
		// Exactly one of overlay and button stays touchable. Clearing maxed leaves "MAX" in
		// levelText until setCount writes a number.
		maxImage.setTouchable(maxed);
		levelButton.setTouchable(!maxed);
		if(maxed) levelText.setText("MAX");
	}
	public boolean isButtonActive() { return levelButton.isEnabled(); }
	public float getButtonX() { return levelButton.getCenterX(); }
	public float getButtonLeft() { return levelButton.getLeftPosition(); }
	public float getButtonRight() { return levelButton.getRight(); }
	public float getButtonBottom() { return levelButton.getBottom(); }
	public void setPointText(int point){
		// The NONE sentinel shows a hyphen string instead of a number.
		if(point == TNKDef.TREEABILITYLEVELUPPOINT_NONE){
			pointText.setText(context.getString(R.string.IDS_LBL_HYPHEN));
		}
		else {
			String pointString = ResourceUtils.formatNumber(point);
			pointText.setText(pointString);
		}
    }
    public void setCount(int count){
    	// getCount returns this stored value even while levelText reads MAX.
    	this.count = count;
    	levelText.setText(String.valueOf(count));
    }
    public int getCount() { return count; }
}
