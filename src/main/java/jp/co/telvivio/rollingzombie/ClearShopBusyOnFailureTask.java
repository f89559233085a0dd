/*
 * Does the same lookup and clear as the cancel task, also through the PurchaseResultListener's
 * activity, and is run when the purchase fails.
 */
package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;

/**
 * When run, clears the busy state of the add-on fragment. It does nothing if no AddonFragment is
 * attached under that tag.
 */
class ClearShopBusyOnFailureTask implements Runnable {
	
	final PurchaseResultListener owner;

	ClearShopBusyOnFailureTask(PurchaseResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A fragment under AddonFragment.TAG that is some other kind of BaseFragment is left
		// untouched.
		BaseFragment fragment = BaseFragment.findByTag(owner.activity.getSupportFragmentManager(), AddonFragment.TAG);
		if ((fragment != null) && (fragment instanceof AddonFragment))
				((AddonFragment) fragment).clearBusy();
	}
}
