/*
 * Runs work posted by the service connection on the handler's thread. Message 1 queries the
 * inventory and then restores purchases. The weak reference lets a destroyed manager be collected.
 */
package jp.co.telvivio.growtree.network;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BillingHandler extends Handler {
	private final WeakReference managerRef;

	public BillingHandler(BillingManager _manager) {
		managerRef = new WeakReference(_manager);
	}

	@Override
	public void handleMessage(Message msg) {
		BillingManager manager = (BillingManager)managerRef.get();
		if(manager == null) {
			return;
		}
		switch (msg.what) {
			case 1: // インベントリ問い合わせ
				manager.queryInventory();
				manager.restorePurchases(true);
				break;
		}
	}
}
