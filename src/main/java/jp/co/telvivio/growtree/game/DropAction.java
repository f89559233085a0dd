package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import jp.co.telvivio.glgame.Sprite;

/**
 * Fields are filled positionally from FallingItemSpawner.spawnItem.
 */
class DropAction extends IdTargetAction {
    final float startX;
    final float startY;
    final float endY;
    final GameView view9;
    final FallingItemSpawner owner;

    DropAction(FallingItemSpawner owner, GameView view, int id, float startX, float startY, float endY, GameView view9) {
        super(view, id);
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.endY = endY;
        this.view9 = view9;
    }

    @Override
    public Timeline execute(Sprite[] sprites) {
        // The sprite becomes touchable only when its drop starts.
        sprites[0].setTouchable(true);
        // Both tweens take startX in the same argument position. The second moves from startY to
        // endY, and the listener receives the sprite id.
        Timeline anim = Timeline.createParallel().beginParallel().push(Tween.to(sprites[0], 5, startX).target(0.0F))
                .push(Tween.to(sprites[0], 2, startX).target(startY, endY))
                .end();
        int id = sprites[0].getId();
        anim.setCallback(new RemoveAnimalListener(this, id));
        return anim;
    }
}
