/*
 * Row of item icons, each with a gauge beneath it. The constructor fills two parallel lists in one
 * loop, so index k in fruitSprites and gauges belongs to the same id. setFruitState marks an item
 * shown through its touchable flag and updates its gauge, and layoutFruits then packs only the
 * shown items from the right.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.growtree.network.ResourceUtils;

/**
 * Seven item sprites with ids 1 to 8, skipping 5. Each sprite's name is its id as text, matching
 * its gauge's item type.
 */
public class FruitGroup {
	/**
	 * Raw lists cast on each access; both always hold seven entries in the same id order.
	 */
	private List fruitSprites = new ArrayList();
	private List gauges = new ArrayList();
	public FruitGroup(Context context) {
		for(int i = 1; i <= 8; i++) {
			if(i == 5) continue;
			{
				GLSpriteObject sprite = new GLSpriteObject();
				sprite.setVisible(false);
				sprite.setName(String.valueOf(i));
				sprite.setTouchable(false);
				fruitSprites.add(sprite);
			}
			{
				ProgressBar gauge = new ProgressBar(context, i);
				gauge.setVisible(false);
				gauge.setTouchable(false);
				gauges.add(gauge);
			}
		}
	}
	/**
	 * Clears every gauge's remembered width so that the next setProgress rebuilds its bitmap.
	 */
	public void resetAll() {
		for(int i = 0; i < gauges.size(); i++) {
			((ProgressBar)gauges.get(i)).resetCache();
		}
	}
	public void setZOrder(int order) {
		for(int i = 0; i < fruitSprites.size(); i++) {
			((GLSpriteObject)fruitSprites.get(i)).setZOrder(order);
		}
		for(int i = 0; i < gauges.size(); i++) {
			((ProgressBar)gauges.get(i)).setZOrder(order);
		}
	}
	/**
	 * Walks from the last item (id 8) toward the first. Each shown sprite takes the slot ending at
	 * right, and right then moves left by the sprite's width. Right 600 and two 56-wide items give
	 * 544..600 for the higher id and 488..544 for the lower.
	 */
	public void layoutFruits(int width, float top, float right) {
		int gaugeCount = gauges.size();
		float height = LayoutUtils.scaleBy640(width, 12);
		float pad = LayoutUtils.scaleBy640(width, 4);
		for(int i = fruitSprites.size() - 1; i >= 0; i--) {
			GLSpriteObject sprite = (GLSpriteObject)fruitSprites.get(i);
			if(!sprite.isTouchable()) continue;
			float bWidth = sprite.getWidth();
			// A sprite with no width yet gets a square of 56 scaled units placed at top. Sprites
			// that already have a size keep their vertical place.
			if(bWidth == 0) {
				bWidth = LayoutUtils.scaleBy640(width, 56);
				sprite.setTop(top);
				sprite.setBottom(top + bWidth);
			}
			sprite.setRight(right);
			right -= bWidth;
			sprite.setLeft(right);
			for(int j = 0; j < gaugeCount; j++) {
				ProgressBar bar = (ProgressBar)gauges.get(j);
				if(sprite.getName().equals(String.valueOf(bar.getItemType()))) {
					// pad serves both as the horizontal inset and as the inner bar height. The
					// gauge sits directly under the sprite and is 12 scaled units tall.
					bar.setPadding(pad, pad);
					bar.setBounds(sprite.getLeftPosition() + pad, sprite.getBottom(), sprite.getRight() - pad, sprite.getBottom() + height);
					break;
				}
			}
		}
	}
	public void setFruitState(int id, boolean show, long value, long max) {
		String name = String.valueOf(id);
		{
			for(int i = 0, n = fruitSprites.size(); i < n; i++) {
				GLSpriteObject sprite = (GLSpriteObject)fruitSprites.get(i);
				if(sprite.getName().equals(name)) {
					sprite.setTouchable(show);
					break;
				}
			}
		}
		{
			// The loop is bounded by fruitSprites' size but indexes gauges, which holds because
			// both lists always have equal length.
			for(int i = 0, n = fruitSprites.size(); i < n; i++) {
				ProgressBar bar = (ProgressBar)gauges.get(i);
				if(bar.getItemType() == id) {
					bar.setTouchable(show);
					bar.setProgress(value, max);
					break;
				}
			}
		}
	}
	public void loadResources(Context context) {
		Resources res = context.getResources();
		for(int i = 0; i < fruitSprites.size(); i++) {
			GLSpriteObject sprite = (GLSpriteObject) fruitSprites.get(i);
			sprite.setDrawable(res, ResourceUtils.getItemDrawableId(context, Integer.parseInt(sprite.getName())));
		}
	}
	public void addSprites(GLObjectView view) {
		for(int i = 0; i < fruitSprites.size(); i++) {
			view.addObject((Sprite)fruitSprites.get(i));
		}
		for(int i = 0; i < gauges.size(); i++) {
			view.addObject((Sprite)gauges.get(i));
		}
	}
	public void hideAll() {
		{
			for(int i = 0, n = fruitSprites.size(); i < n; i++) {
				GLSpriteObject sprite = (GLSpriteObject) fruitSprites.get(i);
				sprite.setTouchable(false);
			}
		}
		{
			for(int i = 0, n = fruitSprites.size(); i < n; i++) {
				ProgressBar bar = (ProgressBar) gauges.get(i);
				bar.setTouchable(false);
			}
		}
	}
}
