package jp.co.telvivio.growtree.game;

/**
 * Holds the animal so the posted completion knows which one arrived.
 */
class NodeMoveListener implements a.a.m {
    final ComingAnimalAction action;
    final Animal node;
    NodeMoveListener(ComingAnimalAction a, Animal n) {
        action = a;
        node = n;
    }

    @Override
    public void a(int e, a.a.a_2 event) {
        // 8: アニメーション完了
        if (e == 8) {
            action.view.post(new NodeMoveDone(this));
        }
    }
}
