package jp.co.telvivio.growtree.game;

class ClaimEventListener implements a.a.m {
	final TimedClaimAction parent;
	final Animal state;
	ClaimEventListener(TimedClaimAction parent, Animal state) {
		this.parent = parent;
		this.state = state;
	}

	@Override
	public void a(int type, a.a.a_2 event) {
		// Only event type 8 posts the follow-up through view.post. Other types are ignored.
		if (type == 8) {
			parent.view.post(new ClaimEventRunnable(this));
		}
	}
}
