/*
 * Manages one fruit counter drawn with four sprites: a button image, a frame, a text label and a
 * stroked outline that copies the label. setBounds must run before buildAppear, because
 * buildAppear reads the stored rectangles. setSelected switches the button between a drawable
 * chosen by index and a fixed one, and keeps the chosen id so that refreshImage can apply it
 * again. buildAppear shifts the button, frame and label by a small offset while the outline
 * pulses, then moves the three back to their stored tops.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.glgame.TextureAtlas;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class FruitNode {
	
	private GLSpriteObject button;
	private GLSpriteObject frame;
	private TextSprite label;
	private StrokeTextSprite outline;
	private RectF bounds;
	private RectF targetBounds;
	/**
	 * The drawable id last given to the button by setSelected, which the constructor already
	 * calls; refreshImage applies it again only when it is nonzero.
	 */
	private int imageRes = 0;
	private Context context;
	/**
	 * Forms the three-digit suffix of the selected button's drawable name, so index 7 selects
	 * farm_count_fruit007.
	 */
	private int index;
	
	public FruitNode(Context context, int index) {
		this.index = index;
		this.context = context;

		Resources res = context.getResources();
		button = new GLSpriteObject("NAME_BUTTON_TREESELECT");
		
		frame = new GLSpriteObject();
		frame.setVisible(false);
        
		label = new TextSprite();
		label.setColor(0xFF000000);
		label.setVisible(false);
		label.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        label.setTextSize(18f, res);        
		
		outline = new StrokeTextSprite();
		outline.setVisible(false);
		outline.setGravity(Gravity.CENTER);
		// The outline copies the label's colour as it is now. A later change to the label colour does
		// not reach the outline.
		outline.setColor(label.getColor());
		outline.setTouchable(false);
		outline.setStrokeColor(0xFFFFFFFF);
		outline.setStrokeWidth(2f);
		
		// Starts unselected, which gives the button its fixed drawable and leaves the frame and
		// label untouchable.
		setSelected(false);
	}
	
	/**
	 * Resets the outline to alpha 1 and scale 1 and copies the current label text into it, so each
	 * replay starts from the same state. It then returns a parallel tween that moves type 5 to 0
	 * over 0.1 s after a 0.2 s delay and moves type 3 to (2, 2) over 0.3 s; both finish at 0.3 s.
	 */
	private Timeline buildPulse() {
		outline.setAlpha(1f);
		outline.setScaleX(1f);
		outline.setScaleY(1f);
		// The outline becomes touchable while it pulses; hideOutline turns that off again.
		outline.setTouchable(true);
		outline.setText(label.getText());
		
		return Timeline.createSequence().beginParallel().
			push(Tween.to(outline, 5, 0.1f).target(0f).delay(0.2f)).
			push(Tween.to(outline, 3, 0.3f).target(2f, 2f)).
			end();
	}
	
	public void setFontSize(float size) {
		label.setFontSize(size);
		outline.setFontSize(size);
	}
	
	/**
	 * Gives every sprite the same z order, which keeps the four layered at one depth.
	 */
	public void setZOrder(int zOrder) {
		button.setZOrder(zOrder);
		frame.setZOrder(zOrder);
		label.setZOrder(zOrder);
		outline.setZOrder(zOrder);
	}
	
	/**
	 * Stores copies of both rectangles, so later changes the caller makes to its own rectangles do
	 * not move the tops that buildAppear returns to.
	 */
	public void setBounds(RectF selectRect, RectF infoRect) {
		bounds = new RectF(selectRect);
		targetBounds = new RectF(infoRect);
		button.setRect(selectRect);
		frame.setRect(infoRect);
		label.setBounds(
				infoRect.left, infoRect.top, 
				infoRect.right, infoRect.bottom);
		outline.setBounds(
				infoRect.left, infoRect.top, 
				infoRect.right, infoRect.bottom);
	}

	/**
	 * Only assigns the atlas as the font of the label and the outline.
	 */
	public void setFont(TextureAtlas atlas) {
		label.setFont(atlas);
		outline.setFont(atlas);
	}
	
	public void addSprites(GLObjectView view) {
		view.addObject(button);
		view.addObject(frame);
		view.addObject(label);
		view.addObject(outline);
	}
	
	/**
	 * Selected looks up a drawable by name built from the index, so index 3 gives
	 * farm_count_fruit003. Unselected always uses the fixed drawable. The frame and label are
	 * touchable only while the node is selected.
	 */
	public void setSelected(boolean selected) {
		Resources res = context.getResources();
		if (selected) {
			imageRes = ResourceUtils.getDrawableId(context, 
					String.format("farm_count_fruit%03d", index));
			button.setDrawable(res, imageRes);
		}
		else {
			imageRes =  R.drawable.farm_count_fruit006_up;
			button.setDrawable(res, imageRes);
		}
		
		frame.setTouchable(selected);
		label.setTouchable(selected);
	}
	
	/**
	 * Compares by identity, so it is true only for this node's own button object.
	 */
	public boolean isButton(Sprite sprite) {
		return button == sprite;
	}
	
	/**
	 * Returns the ids in a fixed order: button, frame, label, outline.
	 */
	public int[] getSpriteIds() {
		return new int[] { 
				button.getId(),
				frame.getId(),
				label.getId(),
				outline.getId()
		};
	}
	
	/**
	 * Sets the frame drawable and applies again the button drawable last chosen by setSelected.
	 */
	public void refreshImage() {
		Resources res = context.getResources();
        
        frame.setDrawable(res, R.drawable.farm_count_fruit_frame);
        
        if (imageRes != 0) {
        	button.setDrawable(res, imageRes);
        }
	}
	
	/**
	 * Only the label gets the new text; the outline picks it up at the next buildPulse.
	 */
	public void setCount(int count) {
		String formatted = ResourceUtils.formatNumber(count);
		label.setText(formatted);
	}
	
	/**
	 * Affects only the button; the frame, label and outline keep their own visibility.
	 */
	public void setEnabled(boolean enabled) {
		button.setVisible(enabled);
		button.setEnabled(enabled);
	}

	public Timeline buildAppear(int viewWidth) {
		// The offset starts as 12 and is passed through LayoutUtils.scaleBy640 with the view
		// width.
		float height = 12;
		height = LayoutUtils.scaleBy640(viewWidth, height);
		float buttonTop = bounds.top;
		float frameTop = targetBounds.top;
		
		// The pulse is built now, so it shows the label text as it stands when buildAppear is
		// called.
		Timeline pulseAnim = buildPulse();
		
        // Each target is a top plus height. The later group returns the sprites to buttonTop and
        // frameTop, which puts them back where setBounds placed them.
        Timeline outAnims = Timeline.createParallel().beginParallel()
        		.push(Tween.to(button, 8, 0.05f)
        				.target(buttonTop + height).ease(Linear.INOUT))
        		.push(Tween.to(frame, 8, 0.05f)
        				.target(frameTop + height).ease(Linear.INOUT))
    			.push(Tween.to(label, 8, 0.05f)
    					.target(frameTop + height).ease(Linear.INOUT))
    			.push(pulseAnim)
    			.end();
        
		// Second group: the same three sprites go back to the stored tops, taking 0.05 s each.
		Timeline inAnims = Timeline.createParallel().beginParallel()
				.push(Tween.to(button, 8, 0.05f)
						.target(buttonTop).ease(Linear.INOUT))
				.push(Tween.to(frame, 8, 0.05f)
						.target(frameTop).ease(Linear.INOUT))
				.push(Tween.to(label, 8, 0.05f)
						.target(frameTop).ease(Linear.INOUT))
				.end();
        
		// The out group lasts 0.3 s because the pulse is its longest member, and the in group adds
		// 0.05 s after it, so the whole animation takes about 0.35 s.
		return Timeline.createSequence().beginSequence()
				.push(outAnims)
				.push(inAnims)
				.end();
	}

	/**
	 * Only makes the outline untouchable; its alpha and scale stay where the pulse left them.
	 */
	public void hideOutline() {
		outline.setTouchable(false);
	}
	
	public float getX() {
		return button.getCenterX();
	}
	
	/**
	 * Returns the button's top, whereas getPosition returns its centre.
	 */
	public float getY() {
		return button.getTopPosition();
	}

	public PointF getPosition() {
		PointF offset = new PointF();
		offset.x = button.getCenterX();
		offset.y = button.getCenterY();
		return offset;
	}
	
	/**
	 * These four measure the intrinsic size of the drawables, not the rectangles given to
	 * setBounds.
	 */
	public int getButtonWidth() {
		return button.getDrawable().getIntrinsicWidth();
	}
	
	public int getButtonHeight() {
		return button.getDrawable().getIntrinsicHeight();
	}
	
	public int getFrameWidth() {
		return frame.getDrawable().getIntrinsicWidth();
	}
	
	public int getFrameHeight() {
		return frame.getDrawable().getIntrinsicHeight();
	}

	public int getIndex() {
		return index;
	}
}
