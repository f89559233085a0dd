/*
 * Turns a product details reply into the manager's inventory list, and always ends by notifying
 * the listener once. A null bundle sets responseCode to -1; a nonzero code leaves the old
 * inventory in place; code 0 with a details list replaces it.
 */
package jp.co.telvivio.growtree.network;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.telvivio.ui.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

// 在庫リスト取得結果からコールバックされるI/Fの実装
class InventoryResultCallback implements ResultCallback {
	final BillingManager manager;
	InventoryResultCallback(BillingManager _manager) {
		manager = _manager;
	}
	
	@Override
	public void onInventoryResult(Bundle results) {
		if (results == null) {
			manager.responseCode = -1;
			manager.notifyInventoryUpdated();
			return;
		}
		int _res = results.getInt("RESPONSE_CODE");
		manager.responseCode = _res;
		if (_res == 0) {
			ArrayList<String> itemList = results.getStringArrayList("DETAILS_LIST");
			if (itemList != null) {
				// Each old entry gets release() before the list is replaced.
				if (manager.inventory != null) {
					Iterator<BillingData> i = manager.inventory.iterator();
					while(i.hasNext()) {
						BillingData item = i.next();
						item.release();
					}
					manager.inventory = null;
				}
				manager.inventory = new ArrayList<BillingData>();
				for (String _item: itemList) {
					// A malformed or incomplete entry is logged and skipped, and the other entries
					// are still added.
					try {
						JSONObject json = new JSONObject(_item);
						BillingData sku = new BillingData();
						sku.sku = json.getString("productId");
						sku.type = json.getString("type");
						sku.price = json.getString("price");
						sku.title = json.getString("title");
						sku.description = json.getString("description");
						manager.inventory.add(sku);
						// Logs the whole list after each addition, so earlier entries repeat: with
						// three items, the first is logged three times.
						manager.logInventory();
					} catch (JSONException e) {
						String msg = e.getMessage();
						if (msg != null && msg.length() > 0) {
							DebugLog.logError(msg);
						} else {
							e.printStackTrace();
						}
					}
				}
			}
		}
		manager.notifyInventoryUpdated();
	}
}
