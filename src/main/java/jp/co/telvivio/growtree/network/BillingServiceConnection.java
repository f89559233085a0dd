/*
 * Receives the Play billing service's connect and disconnect callbacks and hands the service to
 * BillingManager.
 */
package jp.co.telvivio.growtree.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.service.BillingServiceStub;

import jp.co.telvivio.ui.DebugLog;

// GooglePlayサービスへの接続クラス
class	BillingServiceConnection	implements ServiceConnection {
	final BillingManager manager;
	BillingServiceConnection(BillingManager _manager) {
		manager = _manager;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		DebugLog.logDebugMessage("BillingManager: onServiceConnected");
		// The service is stored before message 1 is posted, so the handler's query and restore
		// find it set; that work runs later on the handler's thread.
		manager.billingService = BillingServiceStub.asInterface(service);
		// 在庫照会と復元処理を依頼
		manager.handler.sendEmptyMessage(1);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		DebugLog.logDebugMessage("BillingManager: onServiceDisconnected");
		manager.billingService = null;
		manager.handler.sendEmptyMessage(0);
	}
}
