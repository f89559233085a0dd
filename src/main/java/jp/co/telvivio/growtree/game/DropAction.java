/*
 * Animates one falling item. execute makes its sprite touchable, runs a parallel fade and move
 * over duration, and attaches a RemoveItemListener that carries the sprite id. FallingItemSpawner
 * builds each instance with a randomized duration and target.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import jp.co.telvivio.glgame.Sprite;

class DropAction extends IdTargetAction {
    final float duration;
    final float targetX;
    final float targetY;
    final GameView gameView;
    final FallingItemSpawner owner;

    DropAction(FallingItemSpawner owner, GameView view, int id, float duration, float targetX, float targetY, GameView gameView) {
        super(view, id);
        this.owner = owner;
        this.duration = duration;
        this.targetX = targetX;
        this.targetY = targetY;
        this.gameView = gameView;
    }

    @Override
    public Timeline execute(Sprite[] sprites) {
        // Only sprites[0] is read, because the single-id constructor gives exactly one target id.
        sprites[0].setTouchable(true);
        // Both tweens last duration: the first fades the sprite out, the second moves it to
        // (targetX, targetY). The listener receives the sprite id.
        Timeline anim = Timeline.createParallel().beginParallel().push(Tween.to(sprites[0], 5, duration).target(0.0F))
                .push(Tween.to(sprites[0], 2, duration).target(targetX, targetY))
                .end();
        int id = sprites[0].getId();
        anim.setCallback(new RemoveItemListener(this, id));
        return anim;
    }
}
