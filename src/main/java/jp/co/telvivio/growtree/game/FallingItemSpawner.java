/*
 * Spawns short-lived item sprites near an anchor sprite on a repeating timer. start hands
 * SpawnRunnable to the timer. Each tick creates items, adds them to the view and to items, and
 * calls spawnItem, which sizes and places each item and registers a DropAction trigger. The view,
 * anchor and texture cache are held weakly, so a tick does nothing once any of them is gone. clear
 * stops the timer and detaches every tracked item.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.ui.RepeatTimer;

public class FallingItemSpawner {
    WeakReference viewRef;
    WeakReference anchorRef;
    WeakReference textureCacheRef;
    Handler handler;
    /**
     * Raw list of the GLSpriteObjects that SpawnRunnable created; clear walks it to remove their
     * triggers and objects.
     */
    List items;
    private RepeatTimer timer;
    int zOrder;
    /**
     * Must be set before the first tick, because spawnItem dereferences bounds to read centerX.
     */
    private RectF bounds;
    private final Runnable tick = new SpawnRunnable(this);

    public FallingItemSpawner(Context context, GameView view, TextureCache textureCache, Sprite anchor) {
        this.viewRef = new WeakReference(view);
        this.anchorRef = new WeakReference(anchor);
        this.textureCacheRef = new WeakReference(textureCache);
        this.handler = new Handler(context.getMainLooper());
        items = new ArrayList();
        timer = new RepeatTimer(500);
    }

    public void start() {
        timer.start(tick);
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * Items are removed from the view only if the view is still reachable. The list is emptied
     * either way, so a later clear does not revisit them.
     */
    public void clear() {
        if(timer != null) timer.stop();

        GameView view = (GameView) viewRef.get();
        if(view != null) {

            for(int i = 0; i < items.size(); i++) {
                GLSpriteObject item = (GLSpriteObject) items.get(i);
                view.removeTrigger(item);
                view.removeObjectById(item.getId());
            }
        }
        items.clear();
    }

    /**
     * Makes the item a square of side len whose bottom edge is at startY. sizeRatio is 0.3, 0.4 or
     * 0.5, so a 100-wide texture gives a side of 30 to 50. startY is startAbsoluteY minus 0 to 49.
     */
    final void spawnItem(GLSpriteObject item, GameView view, float startAbsoluteY, float alpha) {

        int vw = view.getViewWidth();
        Random random = ResourceUtils.getRandom();

        float exRandX = (float) random.nextInt(50);
        float boundsCenterX = bounds.centerX();
        // left is the bounds center shifted by 0..49 either way, unscaled.
        float left = boundsCenterX + (random.nextBoolean() ? exRandX : -exRandX);
        float exRandY = (float) random.nextInt(50);
        float startY = startAbsoluteY - exRandY;

        // ランダムなサイズ
        exRandX = (float) random.nextInt(3);
        float sizeRatio = (3.0f + exRandX) / 10.0f;
        float len = sizeRatio * item.getSharedTextureInfo().getWidth();
        item.setBounds(left, startY - len, left + len, startY);
        item.setAlpha(alpha);
        // 時間と移動量をランダム化
        exRandX = 4.0f + (float) random.nextInt(3);
        // dur is 0.4, 0.5 or 0.6.
        float dur = exRandX / 10.0f;
        exRandX = (float) (10 + random.nextInt(20));
        // Offsets are drawn on the 640 basis. At vw=1280, dstX of 10 to 29 becomes 20 to 58, and
        // dstY of 20 to 79 becomes 40 to 158.
        float dstX = LayoutUtils.scaleBy640(vw, exRandX);
        exRandX = (float) (20 + random.nextInt(60));
        float dstY = LayoutUtils.scaleBy640(vw, exRandX);
        // 右か左かをランダム化
        float dirRatio = random.nextBoolean() ? 1.0f : -1.0f;
        dstX *= dirRatio;

        // The target is read from the item's center after setBounds above, so it is relative to
        // the new placement: x is shifted by the signed dstX and dstY is subtracted from y.
        view.addTrigger(new DropAction(this, view, item.getId(), dur, item.getCenterX() + dstX, item.getCenterY() - dstY, view));
    }
}
