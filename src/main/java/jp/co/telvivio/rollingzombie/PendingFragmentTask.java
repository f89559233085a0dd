package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;

/**
 * When run, clears the busy state of the add-on fragment. It does nothing if no AddonFragment is
 * attached under that tag.
 */
class PendingFragmentTask implements Runnable {
	
	final PurchaseResultListener owner;

	PendingFragmentTask(PurchaseResultListener paramOwner) {
		this.owner = paramOwner;
	}

	@Override
	public void run() {
		BaseFragment localBaseFragment = BaseFragment.findByTag(owner.activity.getSupportFragmentManager(), AddonFragment.TAG);
		if ((localBaseFragment != null) && (localBaseFragment instanceof AddonFragment))
				((AddonFragment) localBaseFragment).clearBusy();
	}
}
