/*
 * One spawn tick for FallingItemSpawner. If the view, anchor and texture cache are all still
 * reachable, it creates three to five item sprites. Each one is added to the view, placed by the
 * owner, which also attaches its drop, and then recorded in owner.items so that clear can remove
 * it.
 */
package jp.co.telvivio.growtree.game;

import java.util.Random;

import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

class SpawnRunnable implements Runnable {
    final FallingItemSpawner owner;

    SpawnRunnable(FallingItemSpawner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameView view = (GameView) owner.viewRef.get();
        Sprite anchor = (Sprite) owner.anchorRef.get();
        TextureCache textureCache = (TextureCache) owner.textureCacheRef.get();
        if(view != null && anchor != null && textureCache != null) {
            // The anchor's top and alpha are read once, so every item in this batch starts from
            // the same y and alpha.
            float startAbsoluteY = anchor.getTopPosition();
            float alpha = anchor.getAlpha();

            Random random = ResourceUtils.getRandom();
            // 3-5
            int childNum = random.nextInt(3) + 3;
            for(int i = 0; i < childNum; ++i) {
                // まず作成
                GLSpriteObject item = new GLSpriteObject();
                // Each item picks one of two drawables at random, and its texture is looked up by
                // that drawable id as a string.
                int drawableId = random.nextBoolean() ? R.drawable.farm_hart_pink : R.drawable.farm_hart_white;
                item.setSharedTextureInfo(textureCache.getTexture(String.valueOf(drawableId)));
                item.setZOrder(owner.zOrder);
                // Items start hidden and untouchable; DropAction makes the sprite touchable when
                // it runs.
                item.setVisible(false);
                item.setTouchable(false);

                // The object is in the view before spawnItem registers its DropAction trigger by
                // the item's id.
                view.addObject(item);

                owner.spawnItem(item, view, startAbsoluteY, alpha);

                owner.items.add(item);
            }
        }
    }
}
