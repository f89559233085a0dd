/*
 * Static layout helpers that place GL sprites in view coordinates. Sizes are drawn on a 640-wide
 * design (with 480 and 960 variants) and scaled by the view width vw. The slot helpers return new
 * rects, or null for an out-of-range index. layoutPanel, layoutCaption and layoutTriple skip null
 * arguments and set bounds only while some part still has zero width; layoutTitle and layoutRow
 * lay out on every call. Inside a helper, later positions are computed from bounds set earlier in
 * the same call, so the order of steps matters.
 */
package jp.co.telvivio.growtree.game;

import android.graphics.RectF;

import java.util.List;

import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.TextSprite;

public class LayoutUtils {
	// 小スロットの座標 (幅320基準)
	private static final float[][] SLOT_OFFSETS =
		new float[][] {
			{ 162f, 79f },	{ 134f, 33f },	{ 155f, 35f },	{ 143f, 70f },	{ 153f, 97f },
			{ 124f, 60f },	{ 98f, 70f },	{ 188f, 53f },	{ 112f, 95f },	{ 99f, 32f },
			{ 117f, 79f },	{ 101f, 53f },	{ 204f, 31f },	{ 218f, 80f },	{ 73f, 28f },
			{ 74f , 52f },	{ 61f, 66f },	{ 212f, 97f },	{ 59f, 99f },	{ 29f, 68f },
			{ 241f, 87f },	{ 44f, 85f },	{ 41f, 28f },	{ 251f, 101f },	{ 273f, 79f },
			{ 268f, 34f },	{ 6f , 63f },	{ 260f, 53f },	{ 25f, 97f },	{ 285f, 44f },
			{ 281f, 99f },	{ 184f, 83f },	{ 170f, 54f },	{ 215f, 49f },	{ 229f, 61f },
			{ 285f, 67f },	{ 89f, 93f },	{ 48f, 49f },	{ 123f, 44f },	{ 186f, 99f },
			{ 238f, 42f },	{ 9f, 87f },	{ 200f, 68f },	{ 9f, 33f },	{ 251f, 70f },
			{ 149f, 53f },	{ 71f, 80f },	{ 20f, 47f },	{ 138f, 87f },	{ 175f, 40f },
		};
	
	/**
	 * Ratio of the view width to 640; for example, vw=1080 gives 1.6875.
	 */
	public static final float scaleByWidth(int vw) {
		return vw / 640f;
	}
	
	// 幅640基準の値をビュー幅に合わせる
	public static final float scaleBy640(int vw, float size) {
		// Example: vw=1080 and size=158 give 266.625.
		return vw * size / 640f;
	}

	public static final float scaleBy480(int vw, float size) {
		return vw * size / 480f;
	}

	public static final float scaleBy960(int vw, float size) {
		return vw * size / 960f;
	}
	
	// 大スロットの座標 (幅640基準)
	private static final float[][] BUTTON_POSITIONS =
		new float[][] { { 40f, 400f }, { 242f, 400f }, { 442f, 400f } };
	
	/**
	 * Returns a square 158 design units wide for index 0 to 2, and null otherwise. x comes from
	 * BUTTON_POSITIONS, and y is measured upward from center. Example with vw=640, center=500,
	 * index 1: left 242, right 400, top 100, bottom 258.
	 */
	public static final RectF slotRect(int vw, float center, int index) {
		RectF result = null;
		if (0 <= index && index <= 2) {
			result = new RectF();
			float size = scaleBy640(vw, 158f);
			result.left = scaleBy640(vw, BUTTON_POSITIONS[index][0]);
			result.right = result.left + size;
			result.top = center - scaleBy640(vw, BUTTON_POSITIONS[index][1]);
			result.bottom = result.top + size;
		}
		return result;
	}

	/**
	 * SLOT_OFFSETS use a 320 basis, so they are doubled before 640 scaling, and the 80-unit square
	 * is vertically centered on the offset point. Example with vw=640, center=500, index 0: left
	 * 324, right 404, bottom 382, top 302. An out-of-range index gives null.
	 */
	public static final RectF smallSlotRect(int vw, float center, int index) {
		RectF result = null;
		if (0 <= index && index <= SLOT_OFFSETS.length - 1) {
			result = new RectF();
			float size = scaleBy640(vw, 80f);
			result.left = scaleBy640(vw, 2f * SLOT_OFFSETS[index][0]);
			result.right = result.left + size;
			result.bottom = center - scaleBy640(vw, 2f * SLOT_OFFSETS[index][1]) + scaleBy640(vw, 40f);
			result.top = result.bottom - size;
		}
		return result;
	}

	// まだ配置されていないときだけパネルと中の部品を配置する
	public static final void layoutPanel(int vw, float center, float right,
			GLSpriteObject panel,
			GLSpriteObject badgeBg, GLSpriteObject badgePic,
			GLSpriteObject numBg0, GLSpriteObject numBg1,
			TextSprite remainCountText, TextSprite totalCountText) {

		// If any part is null, the call returns without changing anything.
		if (panel == null || badgeBg == null || badgePic == null
			|| numBg1 == null || numBg0 == null || totalCountText == null || remainCountText == null) return;
		// A zero width on any single part re-lays out every part. If all parts already have a
		// width, the call does nothing.
		if (panel.getWidth() == 0 || badgeBg.getWidth() == 0
				|| badgePic.getWidth() == 0
				|| numBg1.getWidth() == 0 || numBg0.getWidth() == 0
				|| totalCountText.getWidth() == 0 || remainCountText.getWidth() == 0) {

			float width = scaleBy640(vw, 184f);
			// The panel keeps a 184x80 shape. At vw=640 it is 184 by 80, with its right edge at
			// right and its middle on center.
			float height = 80f * width / 184f;
			float tp = center - height / 2f;		

			panel.setBounds(right - width, tp, right, tp + height);
			
			float badgeSize = scaleBy640(vw, 56f);
			// The badge is a 56-unit square, centered vertically and 10 units in from the panel's
			// left edge.
			float badgeInsetY = (height - badgeSize) / 2f;
			float badgeInsetX = scaleBy640(vw, 10f);
			badgeBg.setBounds(panel.getLeftPosition() + badgeInsetX, tp + badgeInsetY, panel.getLeftPosition() + badgeInsetX + badgeSize, tp + badgeInsetY + badgeSize);
			
			float hw = scaleBy640(vw, 40f);
			float hh = scaleBy640(vw, 40f);
			// These read badgeBg's size, which was set just above, so badgeBg must be placed
			// first; the 40x40 picture is centered inside it.
			float lh = (badgeBg.getWidth() - hw) / 2f;
			float th = (badgeBg.getHeight() - hh) / 2f;
			badgePic.setBounds(badgeBg.getLeftPosition() + lh, badgeBg.getTopPosition() + th,
					badgeBg.getLeftPosition() + lh + hw, badgeBg.getTopPosition() + th + hh);

			// 33x22
			float imgWidth = scaleBy640(vw, 33f);
			float imgHeight = 22f * imgWidth / 33f;
			// 30x22
			float numSpacing,numwid, numhgt;
			numwid = scaleBy640(vw, 30f);
			numhgt = 22f * numwid / 30f;

			float numGap = scaleBy640(vw, 3f);
			// Vertical edges are set to 0 here and fixed below. numBg0 ends imgWidth past the
			// badge, so its width is imgWidth minus numGap.
			numBg0.setBounds(badgeBg.getRight() + numGap,0f, imgWidth + badgeBg.getRight(), 0f);
			numBg1.setBounds(badgeBg.getRight() + numGap,0f, numwid + badgeBg.getRight(), 0f);

			numSpacing = scaleBy640(vw, 7f);
			// The two number plates and the 7-unit gap between them are centered as one block. At
			// vw=640 the block starts (80 - 22 - 22 - 7) / 2 = 14.5 below the panel top.
			float numOffsetY = (panel.getHeight() - imgHeight - numhgt - numSpacing) / 2f;
			numBg0.setTop(panel.getTopPosition() + numOffsetY);
			numBg0.setBottom(numBg0.getTopPosition() + imgHeight);
			
			// numBg1 is placed under numBg0's bottom edge, so numBg0's vertical edges must be
			// final before this line.
			numBg1.setTop(numBg0.getBottom() + numSpacing);
			numBg1.setBottom(numBg1.getTopPosition() + numhgt);
			
			float textInset = scaleBy640(vw, 12f);
			// The text spans from the plate's right edge to 12 units short of the panel's right
			// edge. remainCountText copies totalCountText's right edge, so totalCountText must be
			// set first.
			totalCountText.setBounds(numBg0.getRight(), numBg0.getTopPosition(), panel.getRight() - textInset, numBg0.getBottom());
			remainCountText.setBounds(numBg1.getRight(), numBg1.getTopPosition(), totalCountText.getRight(), numBg1.getBottom());
		}
	}
	
	public static final void layoutCaption(int vw, float tp,
			GLSpriteObject captionBg, TextSprite caption) {

		if (captionBg == null || caption == null) return;
		// As in layoutPanel, this runs only while either part has zero width.
		if (captionBg.getWidth() == 0 || caption.getWidth() == 0) {

			float width = captionBg.getDrawable().getIntrinsicWidth();
			float height = captionBg.getDrawable().getIntrinsicHeight();

			// The background's intrinsic pixel width is treated as 640-basis units, and its height
			// keeps the intrinsic aspect. Example with vw=1280 and an intrinsic size of 300x60:
			// base 600, pitch 120.
			float base = scaleBy640(vw, width);
			float pitch = height * base / width;

			float left = scaleBy640(vw, 18f);
			
			captionBg.setBounds(left, tp, left + base, tp + pitch);
			// The text is inset 50 units from the background's left edge and 20 from its right
			// edge, and shares its height.
			caption.setBounds(left + scaleBy640(vw, 50f), tp,
					left + base - scaleBy640(vw, 20f), tp + pitch);
		}
	}

	/**
	 * No zero-width guard here, so bounds are reset on every call. The image is 180 units wide
	 * with its intrinsic aspect, centered horizontally in area, with its bottom edge 20 units
	 * below area.top.
	 */
	public static final void layoutTitle(int vw, GLSpriteObject labeledImg, RectF area) {

		float width = labeledImg.getDrawable().getIntrinsicWidth();
		float height = labeledImg.getDrawable().getIntrinsicHeight();

		float base = scaleBy640(vw, 180f);
		float pitch = height * base / width;
		float cx = area.centerX() - base / 2f;
		float bottom = area.top + scaleBy640(vw, 20f);

		labeledImg.setBounds(cx, bottom - pitch, cx + base, bottom);
	}

	// 横一列に均等幅で並べる
	public static final void layoutRow(int vw, int bottom, List list) {

		// A null or empty list changes nothing; otherwise every element must be a FruitNode.
		if (list == null || list.size() <= 0) return;
		
		// Cells share vw equally; vw=1080 with 3 nodes gives 360 each.
		float width = (float) vw / list.size();
		float height = 0f;
		float lp = 0f;
		float top = 0f;
		float frameInsetX = 0f, frameRaise = 0f;
		float frameHeight = 0f;

		for (int i = 0; i < list.size(); i++) {
			FruitNode fn = (FruitNode) list.get(i);
			// Sizes come from the first node and are reused for the rest. Example with width 360
			// and a 240x300 button: height 450, scale 1.5, the frame scaled by 1.5 and centered,
			// and the frame raised 10.5 above the cell bottom.
			if (height <= 0f) {
				height = width * fn.getButtonHeight() / fn.getButtonWidth();
				top = bottom - height;
				float innerWidth = width / fn.getButtonWidth() * fn.getFrameWidth();
				frameHeight = fn.getFrameHeight() * innerWidth / fn.getFrameWidth();
				frameInsetX = (width - innerWidth) / 2f;
				frameRaise = width / fn.getButtonWidth() * 7f;
			}
			RectF cell = new RectF(lp, top, lp + width, bottom);
			fn.setBounds(cell,
					new RectF(cell.left + frameInsetX, cell.bottom - frameRaise - frameHeight,
							cell.right - frameInsetX, cell.bottom - frameRaise));
			// Each cell starts where the previous one ends, so the cells tile from x=0 to vw.
			lp = cell.right;
		}
	}

	public static final void layoutTriple(int vw,
			GLSpriteObject first, GLSpriteObject second,
			GLSpriteObject third) {

		if (first == null || second == null
			|| third == null) return;
		// Runs only while any of the three sprites has zero width.
		if (first.getWidth() == 0
				|| second.getWidth() == 0
				|| third.getWidth() == 0) {

			// All three sprites take first's intrinsic size; the drawables of second and third are
			// not read.
			float width = first.getDrawable().getIntrinsicWidth();
			float height = first.getDrawable().getIntrinsicHeight();

			float base = scaleBy640(vw, width);
			float pitch = height * base / width;
			float lp = scaleBy640(vw, 6f);
			// The space left after two 6-unit edges and three items is split between the two gaps.
			// Example with vw=640 and an intrinsic size of 200x100: margin 14, giving x ranges
			// 6-206, 220-420 and 434-634, all 100 tall from top 0.
			float margin = (vw - (lp * 2f) - base * 3) / 2f;
			
			first.setBounds(lp, 0f, lp + base, pitch);
			lp += base + margin;
			second.setBounds(lp, 0f, lp + base, pitch);
			lp += base + margin;
			third.setBounds(lp, 0f, lp + base, pitch);
		}
	}
}
