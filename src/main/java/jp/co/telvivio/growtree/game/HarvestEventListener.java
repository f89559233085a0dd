package jp.co.telvivio.growtree.game;

class HarvestEventListener implements a.a.m {
	final HeightAction parent;
	final Fruit harvested;
	HarvestEventListener(HeightAction parent, Fruit harvested) {
		this.parent = parent;
		this.harvested = harvested;
	}
	@Override
	public void a(int type, a.a.a_2 event) {
		// Only event type 8 posts HarvestRunnable. Other types are ignored.
		if (type == 8) {
			parent.view.post(new HarvestRunnable(this));
		}
	}
}
