/*
 * Runs after a purchase is cancelled. It finds the add-on shop fragment through the
 * PurchaseResultListener's activity and clears its busy state.
 */
package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;

class ClearShopBusyOnCancelTask implements Runnable {

    /**
     * Only its activity is used, as the source of the fragment manager.
     */
    final PurchaseResultListener callback;

    ClearShopBusyOnCancelTask(PurchaseResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	// The shop is looked up by tag when this runs, so one closed in the meantime is skipped. A
    	// null result fails instanceof.
    	BaseFragment fragment = BaseFragment.findByTag(
    			callback.activity.getSupportFragmentManager(), AddonFragment.TAG);
    	
		if (fragment != null && fragment instanceof AddonFragment) {
			((AddonFragment)fragment).clearBusy();
		}
    }
}
