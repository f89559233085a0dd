package jp.co.telvivio.growtree.game;

class HeightAnimListener implements a.a.m {

	final HeightAnimAction action;
	HeightAnimListener(HeightAnimAction a) {
		action = a;
	}

    @Override
    public void a(int e, a.a.a_2 event) {
    	// 8: アニメーション完了
    	if (e == 8) {
    		// Completion work is posted to the view instead of running inside the animation
    		// callback.
    		action.view.post(new HeightAnimDone(this));
    	}
    }
}
