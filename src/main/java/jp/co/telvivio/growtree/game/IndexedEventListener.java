package jp.co.telvivio.growtree.game;

class IndexedEventListener implements a.a.m {
	final IndexedHarvestAction parent;
	final int index;
	IndexedEventListener(IndexedHarvestAction parent, int index) {
		this.parent = parent;
		this.index = index;
	}
	@Override
	public void a(int type, a.a.a_2 event) {
		// Type 8 posts IndexedRunnable. Here index holds the fruit's sprite id, not a list
		// position.
		if (type == 8) {
			parent.view.post(new IndexedRunnable(this));
		}
	}	
}
