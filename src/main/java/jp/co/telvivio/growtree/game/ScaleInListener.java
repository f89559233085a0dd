package jp.co.telvivio.growtree.game;

class ScaleInListener implements a.a.m {
    final ScaleInAction action;
    ScaleInListener(ScaleInAction a) {
        action = a;
    }

    @Override
    public void a(int e, a.a.a_2 event) {
        // 8: アニメーション完了
        if (e == 8) {
            // Posted to the view so the listener runs outside the animation callback.
            action.view.post(new ScaleInDone(this));
        }
    }
}
