package jp.co.telvivio.growtree.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.inapp.billing.service.BillingStandInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@Test
	public void listsTheFiveProductsButNoPurchaseStarts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName(activity, BillingStandInService.class),
				Robolectric.setupService(BillingStandInService.class).onBind(null));
		BillingManager manager = new BillingManager();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		manager.bindBillingService(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, manager.getInventory().size());
		assertEquals(BillingManager.skuList[4], manager.getInventory().get(4).sku);
		assertFalse(manager.purchaseItem(activity, BillingManager.skuList[0], 0));
	}
}
