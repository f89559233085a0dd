/*
 * Supplies a fruit node's appear animation by calling the node's buildAppear with the current view
 * width; the sprites array is not read.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class FruitAppearAction extends SourceTargetAction {

    FruitAppearAction(GameView view, FruitNode node) {
        super(view, node);
    }

    @Override
    public Timeline createAction(FruitNode sender, Sprite[] sprites) {
        
        return sender.buildAppear(view.getViewWidth());
    }
    
}
