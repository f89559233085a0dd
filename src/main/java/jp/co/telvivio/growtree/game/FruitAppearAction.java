package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

class FruitAppearAction extends SourceTargetAction {

    final GameView view;
    FruitAppearAction(GameView v, FruitNode f) {
        super(v, f);
        view = v;
    }

    @Override
    public Timeline createAction(FruitNode sender, Sprite[] params) {
        
        // The appear animation is sized from the view width at the moment it is created.
        return sender.buildAppear(view.getViewWidth());
    }
    
}
