package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

class ScaleInAction extends IdTargetAction {
    final GameView view;
    ScaleInAction(GameView v, int id) {
        super(v, id);
        view = v;
    }

    @Override
    public a.a.d execute(Sprite[] targets) {
        
        // Only targets[0] is animated, so callers must pass at least one sprite or this throws
        // ArrayIndexOutOfBoundsException.
        a.a.d anims = a.a.d.n().p().
            a(a.a.i.a(targets[0], 5, 0.5f).d(1f)).
            r();
        
        anims.a(new ScaleInListener(this));
        
        return anims;
    }
}
