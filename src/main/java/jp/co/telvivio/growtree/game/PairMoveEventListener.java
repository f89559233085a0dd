package jp.co.telvivio.growtree.game;

class PairMoveEventListener implements a.a.m {
	final PairMoveAction parent;
	PairMoveEventListener(PairMoveAction parent) { this.parent = parent; }
	@Override
	public void a(int type, a.a.a_2 event) {
		// Type 8 posts PairMoveRunnable. Other types are ignored.
		if (type == 8) {
			parent.view.post(new PairMoveRunnable(this));
		}
	}
}
