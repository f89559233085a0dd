package jp.co.telvivio.growtree.game;

class HarvestRunnable implements Runnable {
	final HarvestEventListener listener;
	HarvestRunnable(HarvestEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// The fruit is made visible only if its id is still registered in the view.
		if (listener.parent.view.findObjectById(listener.harvested.getId()) != null) {
			listener.harvested.setVisible(true);
		}
	}
}
