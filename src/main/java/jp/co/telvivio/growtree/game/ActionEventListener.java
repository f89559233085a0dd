package jp.co.telvivio.growtree.game;

class ActionEventListener implements a.a.m {
	final GameView view;
	Animal state;

	public ActionEventListener(GameView view, Animal state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void a(int type, a.a.a_2 event) {
		// Only event type 8 posts ActionEventRunnable.
		if (type == 8) {
			view.post(new ActionEventRunnable(this));
		}
	}
}
