/*
 * Builds the fade-in for a sprite found by id. It is a one-step sequence that tweens the first
 * target to 1 over a duration of 0.5, and its completion is reported through FadeInListener.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import jp.co.telvivio.glgame.Sprite;

class FadeInAction extends IdTargetAction {
    FadeInAction(GameView view, int id) {
        super(view, id);
    }

    @Override
    public Timeline execute(Sprite[] targets) {
        
        // Only targets[0] is animated, so callers must pass at least one sprite or this throws
        // ArrayIndexOutOfBoundsException.
        Timeline anims = Timeline.createSequence().beginSequence().
            push(Tween.to(targets[0], 5, 0.5f).target(1f)).
            end();
        
        // The callback leads to FadeInDone, which passes the view to the view's startListener.
        anims.setCallback(new FadeInListener(this));
        
        return anims;
    }
}
