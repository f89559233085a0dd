/*
 * Fetches product details off the main thread and hands the reply bundle back to a result
 * callback. doInBackground unpacks the service, package name and SKU bundle and calls
 * getSkuDetails for in-app items. onPostExecute then passes the bundle, or null on any failure, to
 * the callback.
 */
package jp.co.telvivio.growtree.network;

import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.inapp.billing.service.IBillingService;

import jp.co.telvivio.ui.DebugLog;

// インべントリの取得を行う非同期タスク
class InventoryQueryTask extends AsyncTask {
	final BillingManager manager;
	private final WeakReference resultCallbackRef;

	public InventoryQueryTask(BillingManager _manager, ResultCallback _callback) {
		manager = _manager;
		resultCallbackRef = new WeakReference(_callback);
	}

	protected Bundle queryItems(Object... params) {
		IBillingService billingService = null;
		String packageName = null;
		Bundle querySkus = null;
		// パラメータの確認
		if (params.length == 3) {
			// A wrong count or type leaves a parameter null, which skips the call and delivers
			// null.
			billingService = (params[0] instanceof IBillingService) ? (IBillingService)params[0] : null;
			packageName = (params[1] instanceof String) ? (String)params[1] : null;
			querySkus =  (params[2] instanceof Bundle) ? (Bundle)params[2] : null;
		}
		Bundle results = null;
		if (billingService != null && packageName != null && querySkus != null) {
			try {
				results =
						billingService.getSkuDetails(3, packageName, "inapp", querySkus);
			} catch (Exception e) {
				if (e != null) {
					DebugLog.logError("reqInquiryItem:" + e.getMessage());
				}
			}
		}
		return results;
	}

	protected void deliverResult(Bundle result) {
		// If the weakly held callback has been collected, the result is dropped. BillingManager
		// keeps its callback in a field, so the callback stays reachable while the manager is.
		ResultCallback callback = (ResultCallback)resultCallbackRef.get();
		if (callback != null) {
			callback.onInventoryResult(result);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryItems(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Bundle)result);
	}
}
