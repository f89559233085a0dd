/*
 * Falling-item sprite whose kind chooses its behaviour. loadImage picks its texture, buildFall
 * drops it from above the screen onto its current spot, and buildFlyTo pops it and sends it to a
 * target point. buildShow and buildHide only fade it. The movement builders return null for a kind
 * they don't handle.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.graphics.PointF;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Sine;

import java.util.Random;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.glgame.TextureInfo;
import jp.co.telvivio.growtree.core.TNKDef;
import jp.co.telvivio.growtree.network.ResourceUtils;

/**
 * One fruit sprite. Kind 1 shows a random leaf image and kind 2 an image looked up from treeType. The
 * kind also picks the fly and fall animations.
 */
public class Fruit extends GLSpriteObject {
	private Context context;
	private int slot;
	private int kind;
	private int treeType;
	/**
	 * Peak scale of the pop in buildFlyTo, shared by every fruit.
	 */
	private static float popScale = 2.0f;
	public Fruit(Context context, String name, int treeType, int kind, int slot) {
		super(name);
		this.context = context;
		this.slot = slot;
		this.kind = kind;
		this.treeType = treeType;
	}
	public int getSlot() {
		return slot;
	}
	public int getKind() {
		return kind;
	}
	public int getTreeType() {
		return treeType;
	}
	// tween types used here: 2 position, 3 scale, 5 alpha, 6 x, 7 y
	public Timeline buildHide() {
		return Timeline.createSequence().beginSequence()
				.push(Tween.to(this, 5, 0.5f).target(0.0f))
				.end();
	}
	public Timeline buildShow() {
		this.setAlpha(0.0f);
		return Timeline.createSequence().beginSequence()
				.push(Tween.to(this, 5, 0.5f).target(1.0f))
				.end();
	}
	/**
	 * Returns null unless kind is leaf or nuts. The pop scales to popScale over 0.2s and yoyos
	 * back once before the move starts. Leaves then drop straight to p with Cubic.IN in 0.7s, and
	 * nuts arc through one waypoint in 0.5s.
	 */
	public Timeline buildFlyTo(int width, PointF p) {
		Timeline ani = null;
		Tween aniPop = null;
		try {
			aniPop = Tween
					.to(this, 3, 0.2f)
					.target(popScale, popScale)
					.repeatYoyo(1, 0.0f);
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(aniPop != null) {
			if(kind == TNKDef.TREE_TO_DROP_TYPE_LEAF) {
				ani = Timeline.createSequence().beginSequence()
						.push(aniPop)
						.push(Tween.to(this, 2, 0.7f).target(p.x, p.y).ease(Cubic.IN)
								)
						.end();
			}
			else if(kind == TNKDef.TREE_TO_DROP_TYPE_NUTS) {
				// waypoint halfway between the fruit and the target, above the fruit
				float ctrlX = (this.getCenterX() - p.x) / 2.0f + p.x;
				// With center 100 and p.x 300, ctrlX is (100 - 300) / 2 + 300 = 200. ctrlY sits 40
				// units, scaled for the width, above the sprite's top.
				float ctrlY = this.getTopPosition()
						- LayoutUtils.scaleBy480(width, 40.0f);
				ani = Timeline.createSequence().beginSequence()
						.push(aniPop)
						.push(Tween.to(this, 2, 0.5f).target(p.x, p.y)
								.path(TweenPaths.catmullRom).waypoint(ctrlX, ctrlY)
								)
						.end();
			}
		}
		return ani;
	}
	public boolean loadImage(TextureCache cache) {
		int resId = 0;
		switch(kind) {
		case TNKDef.TREE_TO_DROP_TYPE_LEAF:
			// nextInt(9) + 1 yields 1 to 9, so names run from fruit_leaf001 to fruit_leaf009.
			int rand = ResourceUtils.getRandom().nextInt(9) + 1;
			resId = ResourceUtils.getDrawableId(context, String.format("fruit_leaf%03d", rand));
			break;
		case TNKDef.TREE_TO_DROP_TYPE_NUTS:
			resId = ResourceUtils.getFruitDrawableId(context, this.treeType);
			break;
		}
		// Any other kind leaves resId 0 and asks the cache for "0". A miss returns false without
		// touching the current texture.
		TextureInfo info = cache.getTexture(String.valueOf(resId));
		DebugLog.logDebug(Fruit.class.getSimpleName(), String.format("setImageResource() %d resId = %d info = %s", this.hashCode(), resId, (info != null ? "true" : "false")));
		if(info != null) {
			DebugLog.logDebug(Fruit.class.getSimpleName(), String.format("setImageResource() info = %s", info.toString()));
			this.setSharedTextureInfo(info);
			return true;
		}
		return false;
	}
	/**
	 * Captures the current center as the landing point before moving the sprite just above the top
	 * edge, so the sprite must already be laid out. Any other kind still moves the sprite but
	 * returns null.
	 */
	public Timeline buildFall(int width) {
		float targetX = getCenterX();
		float targetY = getCenterY();
		this.setTop(0 - this.getHeight());
		this.setBottom(0.0f);
		Timeline ani = null;
		if(this.kind == TNKDef.TREE_TO_DROP_TYPE_LEAF) {
			Random rand = ResourceUtils.getRandom();
			float duration = LayoutUtils.scaleBy960(width, 2.0f);
			int wrap = rand.nextInt(2) + 1;
			// The wrap swings and the return to center share the duration. A duration of 2 with
			// wrap 2 gives three legs of about 0.67 each.
			float div = duration / (wrap + 1);
			// The amplitude is 30 to 59 before scaling and has a random sign. The loop flips the
			// sign after each swing, so the leaf alternates sides.
			float wave = LayoutUtils.scaleBy480(width, rand.nextInt(30) + 30);
			if(rand.nextBoolean()) wave *= -1.0f;
			// sway left and right while falling
			Timeline wagBuilder = Timeline.createSequence().beginSequence();
			for(int i = 0; i < wrap; i++) {
				wagBuilder = wagBuilder.push(Tween.to(this, 6, div).target(targetX + wave));
				wave *= -1.0f;
			}
			Timeline wagging = wagBuilder.push(Tween.to(this, 6, div).target(targetX)).end();
			ani = Timeline.createParallel().beginParallel()
					.push(Tween.to(this, 7, duration).target(targetY).ease(Sine.OUT))
					.push(wagging)
					.end();
		}
		else if(this.kind == TNKDef.TREE_TO_DROP_TYPE_NUTS) {
			float duration = LayoutUtils.scaleBy960(width, 1.0f);
			float distA = LayoutUtils.scaleBy480(width, 5.0f);
			// After landing, the nut bounces. In parallel, it scales to 1.1 and back (0.1s each
			// way) and rises by distA and settles (0.3s each way).
			ani = Timeline.createSequence().beginSequence()
					.push(Tween.to(this, 7, duration).target(targetY).ease(Cubic.IN))
					.push(Timeline.createParallel().beginParallel()
							.push(Tween.to(this, 3, 0.1f).target(1.1f, 1.1f).repeatYoyo(1, 0.0f))
							.push(Tween.to(this, 7, 0.3f).target(targetY - distA).repeatYoyo(1, 0.0f))
							.end()
							)
					.end();
		}
		return ani;
	}
}
