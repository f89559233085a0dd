/*
 * Receives billing events for the activity. An inventory update refreshes the add-on screen on the
 * UI thread if it is open. A cancel shows a toast and posts a task that clears the busy state, and
 * a failure only posts such a task. A completed purchase of product 0 to 4 plays a sound, credits
 * the points to the engine, pauses it, records the points as unshown for checkPurchasedItems and
 * sends an analytics event.
 */
package jp.co.telvivio.rollingzombie;

import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;
import jp.co.telvivio.growtree.network.BillingListener;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.growtree.constants.ViewNames;

class PurchaseResultListener implements BillingListener {

	final MainActivity activity;
	PurchaseResultListener(MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onInventoryUpdated() {
    	BaseFragment f = BaseFragment.findById(activity.getSupportFragmentManager(), 
    			R.id.fragmentContainer);
    	if (f instanceof AddonFragment) {
    	    activity.runOnUiThread(new RefreshShopTask(this, f));
    	}
	}

	@Override
	public void onPurchaseCancelled() {
		Toast.makeText(
        		activity.getApplicationContext(), 
        		R.string.IDS_MSG_CANCELLED_PURCHASE, 
        		Toast.LENGTH_SHORT).show();
		if (activity.handler != null) {
			activity.handler.post(new ClearShopBusyOnCancelTask(this));
		}
	}

	@Override
	public void onPurchaseComplete(int product, 
			boolean inventoryIsOutOfDate) {
        
        DebugLog.logInfo("onPurchasedItem - No." + product);
        
        // Products outside 0 to 4 are logged and nothing else happens: no points and no event.
        if (product >= 0 && product < 5) {
            SoundManager.getInstance().play(2);
	        // The amount credited is the value of getProductDp(product).
	        int dp = ResourceUtils.getProductDp(product);
	        // Expects growTree to be non-null here.
	        activity.growTree.AddDPoint(dp);
	        activity.growTree.Pause();
	        // Stored as unshown so that checkPurchasedItems shows the amount once and then resets
	        // it.
	        GamePrefs.addUnshownPurchaseDp(dp);
	
	        
	        // The announcement is posted at once only when the inventory is out of date; otherwise
	        // it waits for the next onPostResume.
	        if (inventoryIsOutOfDate && activity.handler != null) {
	        	activity.handler.post(new PostPurchaseTask(this));
	        }
	        
	        // The product number is formatted into ViewNames.purchaseAddonFormat to name the
	        // event.
	        String item = String.format(ViewNames.purchaseAddonFormat, product);
	        EasyTracker.getTracker().sendEvent(
	        		ViewNames.addonViewName, 
	        		item, "", 0L);
	        EasyTracker.getInstance().dispatch();
        }
	}

	@Override
	public void onPurchaseFailed() {
		if (activity.handler != null) {
			activity.handler.post(new ClearShopBusyOnFailureTask(this));
		}
	}

}
