/*
 * Runs an animal's entrance. It enables the animal, gets a timeline from the animal sized to the
 * view width, and attaches a ComingAnimalListener as the timeline's callback.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class ComingAnimalAction extends BaseTargetAction {

    ComingAnimalAction(GameView view, Animal animal) {
        super(view, animal);
    }

    @Override
    public Timeline createAction(Animal target, Sprite[] sprites) {
        
        target.setEnabled(true);
        Timeline anims = target.createComingAnimation(view.getViewWidth());
        anims.setCallback(new ComingAnimalListener(this, target));
        
        return anims;
    }
}
