/*
 * Balloon sprite shown over an animal. setContent paints a balloon image with a fruit icon and a
 * formatted nut count into a bitmap and hands it to the sprite. The create methods build Timelines
 * of tweens on the sprite itself. The bitmap is owned here and recycled whenever it is replaced or
 * the sprite is removed, with the drawable detached first.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import jp.co.telvivio.ui.TextMeasure;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class BalloonSprite extends GLSpriteObject {

    private Context context;

    private Bitmap bitmap;
    /**
     * The last drawn kind, level and count, which setContent uses to skip redraws; they start at
     * 0, so a first call with kind 1 or 2 always draws.
     */
    private int type;
    private int fruitLevel;
    private int nutCount;

    public BalloonSprite(Context context, String name) {
        super(name);
        this.context = context;
    }

    /**
     * Sets the pose at once to 0.1 scale and zero alpha, then tweens both back to 1 over 0.7 s.
     */
    public Timeline createShowAnimation() {
        this.setScaleX(0.1f);
        this.setScaleY(0.1f);
        this.setAlpha(0.0f);

        float duration = 0.7f;
        Timeline showBaloonAnim = Timeline.createParallel().beginParallel();
        showBaloonAnim.push(Tween.to(this, 3, duration).target(1.0f, 1.0f));
        showBaloonAnim.push(Tween.to(this, 5, duration).target(1.0f));
        showBaloonAnim.end();
        return showBaloonAnim;
    }

    /**
     * The reverse of the show animation in 0.2 s, ending at 0.1 scale and zero alpha.
     */
    public Timeline createHideAnimation() {
        Timeline hideBaloon = Timeline.createParallel().beginParallel();
        hideBaloon.push(Tween.to(this, 3, 0.2f).target(0.1f, 0.1f));
        hideBaloon.push(Tween.to(this, 5, 0.2f).target(0.0f));
        hideBaloon.end();
        return hideBaloon;
    }

    /**
     * repeatYoyo runs the tween repeatCount extra times in alternating direction, so it lasts
     * (repeatCount + 1) * duration; with an odd count it ends back at the starting scale.
     */
    public Timeline createScaleAnimation(float duration, float scale, int repeatCount) {
        Timeline scaleAnim = Timeline.createSequence().beginSequence();
        scaleAnim.push(Tween.to(this, 3, duration)
                .target(scale, scale)
                .repeatYoyo(repeatCount, 0.0f));
        scaleAnim.end();
        return scaleAnim;
    }

    public void setContent(int kind, int fruit_level, int nutsCount) {
        // A changed kind always redraws; with the same kind, the redraw is skipped only when level
        // and count are both unchanged.
        if (kind != this.type) {
            this.type = kind;
        }
        else {
            if (this.fruitLevel == fruit_level
                    && this.nutCount == nutsCount) {
                return;
            }
        }

        this.fruitLevel = fruit_level;
        this.nutCount = nutsCount;
        Resources res = context.getResources();

        // Detaches the current bitmap from the sprite before it is recycled below.
        setDrawableBitmap(res, null);
        int id = 0;

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;

        // 1: normal balloon, 2: new balloon
        switch (kind) {
            case 1:
                id = R.drawable.farm_bubble_normal;
                break;
            case 2:
                id = R.drawable.farm_bubble_new;
                break;
        }
        Bitmap tempbitmap = null;
        tempbitmap = BitmapFactory.decodeResource(res, id);
        // The decoded base is immutable by default, so it is copied into a new ARGB_4444 bitmap
        // that a Canvas can draw on, and then recycled.
        bitmap = Bitmap.createBitmap(tempbitmap.getWidth(),
                tempbitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);
        c.drawBitmap(tempbitmap, 0, 0, null);

        if (tempbitmap != null && !tempbitmap.isRecycled()) {
            tempbitmap.recycle();
        }

        Bitmap fruit = BitmapFactory.decodeResource(res,
                ResourceUtils.getDrawableId(context, String.format(
                        "farm_level_fruit%d_up", fruit_level)));
        String nutsNumberText = ResourceUtils.formatNumber(nutsCount);
        String nutnumberFormat = res.getString(R.string.animal_balloon_nutscount);
        String nutsnumber = String.format(nutnumberFormat, nutsNumberText);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30.0f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.BLACK);

        float centerY = 63.0f;

        RectF textRect = TextMeasure.measureText(nutsnumber, textPaint);
        float nutRectWidth = fruit.getWidth() + textRect.width();
        float balloonWidth = this.bitmap.getWidth();
        float buffer = 0;
        // Centers the fruit and text row: with a balloon 200 wide, a fruit 40 wide and text 80
        // wide, buffer is (200 - 120) / 2 = 40, so the fruit is drawn at x 40 and the text at 80.
        // The row's vertical center is fixed at 63 bitmap pixels.
        buffer = balloonWidth - nutRectWidth;
        buffer /= 2.0f;
        c.drawBitmap(fruit, buffer, centerY - fruit.getHeight()
                / 2.0f, null);

        buffer += fruit.getWidth();
        if (!fruit.isRecycled()) {
            fruit.recycle();
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        float margin = Math.abs((float) fm.ascent);
        // drawText takes a baseline, so adding the ascent size to the text's top edge (63 minus
        // half its height) centers the text on the row.
        c.drawText(nutsnumber, buffer, centerY - textRect.height() / 2.0f
                + margin, textPaint);

        setDrawableBitmap(res, bitmap);
    }

    /**
     * Detaches, recycles and nulls the bitmap before removing the sprite by id, so a later
     * setContent starts with no bitmap.
     */
    public void removeFromView(GameView view) {
        setDrawableBitmap(context.getResources(), null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        view.removeObjectById(this.getId());
    }

}
