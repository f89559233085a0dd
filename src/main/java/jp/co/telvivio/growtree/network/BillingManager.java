/*
 * Drives in-app purchases against the Play billing service, which is bound through an AIDL stub.
 * bindBillingService starts the connection; once it connects, BillingServiceConnection stores the
 * service and posts to BillingHandler, which fetches product details on an InventoryQueryTask and
 * consumes owned purchases through restorePurchases. purchaseItem opens the store's buy screen,
 * and the host activity must forward its result to onActivityResult, which refreshes the inventory
 * and consumes the new purchase. billingService, inventory and responseCode are package fields
 * that the connection and callback classes write directly. After onDestroy clears state, purchase
 * and query calls return early.
 */
package jp.co.telvivio.growtree.network;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.inapp.billing.service.IBillingService;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.growtree.constants.GameConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager {

	public static final boolean	useTestSku	= GameConstants.testMode;

	public static final String skuOne	= GameConstants.productId001;
	public static final String skuTwo	= GameConstants.productId002;
	public static final String skuThree	= GameConstants.productId003;
	public static final String skuFour	= GameConstants.productId004;
	public static final String skuFive	= GameConstants.productId005;
	public static final String skuTest	= GameConstants.testPurchasedId;
	/**
	 * Five SKUs in a fixed order; an SKU's index in this array is the number passed to
	 * onPurchaseComplete. In test mode the first slot holds the test SKU instead of the first
	 * product.
	 */
	public static final String skuList[] = {
		(useTestSku ? skuTest: skuOne), skuTwo, skuThree, skuFour, skuFive
	};
	/**
	 * Indexed by purchaseItem's type argument: 0 and 1 give in-app products and 2 gives
	 * subscriptions. Any other value throws inside the guarded call, so the purchase returns
	 * false.
	 */
	private static final String itemTypes[] = { "inapp", "inapp", "subs" };

	private Context context = null;
	private BillingListener listener = null;
	IBillingService				billingService	= null;
	List<BillingData> inventory = null;
	/**
	 * Allows one consumption per purchase attempt. purchaseItem sets it, and restorePurchases
	 * clears it on the first matching owned item, so later matches wait for the next purchaseItem
	 * call. It starts true so the restore run on connection can consume one item.
	 */
	private boolean purchaseReady = true;
	/**
	 * Last RESPONSE_CODE from an inventory query, or -1 when the query returned no bundle; written
	 * by InventoryResultCallback.
	 */
	int responseCode = 0;

	// サービス接続時に在庫照会と復元処理を行うHandler
	BillingHandler handler = null;

	/**
	 * Only the latest query task is kept; queryInventory cancels the previous one before starting
	 * another.
	 */
	private InventoryQueryTask queryTask = null;

	// GooglePlayサービスへの接続制御オブジェクト
	private final ServiceConnection serviceConnection = new BillingServiceConnection(this);

	// 在庫リスト取得結果からコールバックされるI/Fの実装インスタンス
	private ResultCallback inventoryCallback = new InventoryResultCallback(this);

	/**
	 * The Handler is created without a Looper argument, so the manager must be built on a thread
	 * that has one, and the handler's messages run on that thread.
	 */
	public BillingManager() {
		handler = new BillingHandler(this);
	}

	public void bindBillingService(final Activity activity) {
		DebugLog.logDebugMessage("BillingManager: onCreate");
		// The application context outlives the activity and supplies the package name for every
		// later service call.
		context = activity.getApplicationContext();
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit, as bindService requires, and targets the
		// Play Store's billing service.
		serviceIntent.setPackage("com.android.vending");
		// Binding is asynchronous. Until BillingServiceConnection reports the connection,
		// billingService stays null and purchases and queries return early.
		activity.bindService(serviceIntent, serviceConnection, android.content.Context.BIND_AUTO_CREATE);
	}

	public void setListener(BillingListener _listener) {
		listener = _listener;
	}

	/**
	 * GooglePlayストアに対し商品の初回購入処理を発行する
	 */
	public boolean purchaseItem(Activity activity, String sku, int type) {
		// Re-arms the single-consumption flag, so the restore run from onActivityResult can
		// consume the new purchase.
		purchaseReady = true;
		DebugLog.logDebugMessage("BillingManager: reqPurchaseItem");
		if (billingService == null) {
			return	false;
		}
		Bundle buyIntentBundle = null;
		try {
			// This is an API version 3 call. An invalid type index or a remote failure lands in
			// the catch below and yields false.
			buyIntentBundle =
					billingService.getBuyIntent(3, context.getPackageName(), sku, itemTypes[type], null);
			if (buyIntentBundle == null) {
				return	false;
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			if (msg != null && msg.length() > 0) {
				DebugLog.logError(msg);
			} else {
				e.printStackTrace();
			}
			return	false;
		}
		// The store returns the purchase screen as a PendingIntent under BUY_INTENT; without it no
		// flow can start.
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		if (pendingIntent == null) {
			return	false;
		}
		try {
			// Request code 18327 must match the check in onActivityResult. The three zeros are the
			// flags mask, the flag values and the extra flags.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
					18327,
					new Intent(),
					Integer.valueOf(0).intValue(),
					Integer.valueOf(0).intValue(),
					Integer.valueOf(0).intValue());
			// 処理結果はActivityのOnActivityResultで受け取る
		} catch (IntentSender.SendIntentException iEx) {
			String msg = iEx.getMessage();
			if (msg != null && msg.length() > 0) {
				DebugLog.logError(msg);
			} else {
				iEx.printStackTrace();
			}
			return false;
		}
		// true only means the buy screen was launched; the outcome arrives later through
		// onActivityResult.
		return true;
	}

	/**
	 * デバッグ・開発用にインベントリのログを出力する
	 */
	final void logInventory() {
		List<BillingData> list = getInventory();
		if (list != null) {
			for (int cnt = 0; cnt < list.size(); cnt++) {
				BillingData i = list.get(cnt);
				if (i != null) {
					DebugLog.logInfo((cnt + 1) + ".sku=" + i.sku);
					DebugLog.logInfo((cnt + 1) + ".type=" + i.type);
					DebugLog.logInfo((cnt + 1) + ".price=" + i.price);
					DebugLog.logInfo((cnt + 1) + ".title=" + i.title);
					DebugLog.logInfo((cnt + 1) + ".description=" + i.description);
				}
			}
		}
	}

	/**
	 * 在庫リストの参照・更新後に呼び出される
	 * BillingListenerを実装しているクラスに通知する
	 */
	final void notifyInventoryUpdated() {
		if (listener != null) {
			listener.onInventoryUpdated();
		}
	}

	/**
	 * GooglePlayストアに対し在庫リスト取得処理を実行する
	 * 処理が終わると、InventoryResultCallbackがコールバックされる
	 */
	public void queryInventory() {
		DebugLog.logDebugMessage("BillingManager: reqInquiryItem");

		if (billingService == null || context == null) {
			return;
		}

		// All five SKUs are requested in one details call.
		final String pkgName = context.getPackageName();
		ArrayList<String>	skus = new ArrayList<String>();
 		for(int cnt = 0; cnt < skuList.length; cnt++) {
 			skus.add(skuList[cnt]);
 		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skus);

		// Cancelling with true interrupts the running task, and a cancelled AsyncTask skips
		// onPostExecute, so an older result cannot replace the newer query's inventory.
		if (queryTask != null) {
			if (!queryTask.isCancelled()) {
				queryTask.cancel(true);
			}
			queryTask = null;
		}
		queryTask = new InventoryQueryTask(this, inventoryCallback);
		// The service, package name and SKU bundle must be passed in this order; otherwise the
		// task delivers a null result.
		queryTask.execute(billingService, pkgName, querySkus);
	}

	// 復元購入処理
	boolean	restorePurchases(boolean _recurrent) {
		// Returns true only when at least one owned in-app purchase matching skuList was consumed
		// with response 0 and reported to the listener.
		boolean	ret = false;
		DebugLog.logDebugMessage("BillingManager: reqGetPurchase");
		if(billingService == null) {
			return false;
		}
		Bundle ownedItems = null;
		try {
			// Only in-app purchases are listed. A failure here leaves ownedItems null, and the
			// method returns false.
			ownedItems =
					billingService.getPurchases(3, context.getPackageName(), "inapp", null);
		} catch (Exception e) {
			String msg = e.getMessage();
			if (msg != null && msg.length() > 0) {
				DebugLog.logInfo(msg);
			} else {
				e.printStackTrace();
			}
		}
		if (ownedItems == null || ownedItems.getInt("RESPONSE_CODE") != 0) {
			return false;
		}
		// The three lists run in parallel by index. A missing signature becomes an empty string
		// and a missing SKU stays null.
		ArrayList<String> skuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
		DebugLog.logInfo("purchaseDataList's size = " + purchaseDataList.size());
		for (int cnt = 0; cnt < purchaseDataList.size(); cnt++) {
			String purchaseData = purchaseDataList.get(cnt);
			String signature = "";
			if (signatureList != null && signatureList.size() > cnt) {
				signature = signatureList.get(cnt);
			}
			String sku = null;
			if (skuList != null && skuList.size() > cnt) {
				sku = skuList.get(cnt);
			}
			DebugLog.logInfo(String.valueOf(cnt + 1) + ".sku=" + sku + ", purchaseData=" + purchaseData + ", signature=" + signature);
			// 処理未済の在庫データは購入完了として返してコンシュームする
			// 在庫データは状態の判断がつかないのでskuだけ確認する
 			for(int cnt2 = 0; cnt2 < BillingManager.skuList.length; cnt2++) {
				// Matching is by SKU alone, and the position cnt2 becomes the product number: the
				// third SKU in skuList gives onPurchaseComplete(2, _recurrent).
				if(sku.equals(BillingManager.skuList[cnt2])) {
					if (purchaseReady) {
						// The flag is cleared before consuming, so even a failed consumption
						// blocks further ones until purchaseItem runs again.
						purchaseReady = false;
						DebugLog.logInfo("購入済 - No." + cnt2);
						try {
							// With no listener set nothing is consumed, and the purchase stays
							// owned for a later restore.
							if(listener != null) {
								JSONObject jo = new JSONObject(purchaseData);
								// Uses the purchaseToken from the purchase JSON; a response of 0
								// means the item was consumed and can be credited.
								int response = billingService.consumePurchase(3, context.getPackageName(), jo.getString("purchaseToken"));
								DebugLog.logInfo("consumeResponse = " + String.valueOf(response));
								if(response == 0){
									ret = true;
									listener.onPurchaseComplete(cnt2, _recurrent);
								}
							}
						} catch (Exception e) {
							// JSONObject初期化エラー
							String msg = e.getMessage();
							if (msg != null && msg.length() > 0) {
								DebugLog.logInfo(msg);
							} else {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return	ret;
	}

	// 購入フローの結果を受け取る
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Only results for the request code used in purchaseItem are handled.
		if (requestCode == 18327) {
			if (data != null) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				// -1 is Activity.RESULT_OK; success also needs the purchase JSON from the store.
				if (responseCode == -1 && purchaseData != null) {
					try {
						// The JSON is parsed only for logging, so a parse error does not stop the
						// steps below.
						JSONObject jo = new JSONObject(purchaseData);
						DebugLog.logInfo("You have bought the " + jo.getString("productId") +
								". Excellent choice, adventurer!" + jo.getInt("purchaseState"));
					} catch (JSONException e) {
						if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
							DebugLog.logError(e.getMessage());
						}
					}
					// 在庫リストを更新して
					// 復元可能なものがないかどうかチェック
					queryInventory();
					// Consumption and the onPurchaseComplete report go through restorePurchases;
					// if nothing was consumed, the purchase is reported as failed. The query above
					// runs asynchronously and does not wait.
					if (!restorePurchases(false)) {
						if (listener != null) {
							listener.onPurchaseFailed();
						}
					}
				} else if(listener != null) {
					listener.onPurchaseFailed();
				}
			}
			// Runs whether or not data was present: RESULT_CANCELED (0) reports a cancellation and
			// any other non-OK code reports a failure.
			if (responseCode == 0 && listener != null) {
				// キャンセル時
				listener.onPurchaseCancelled();
			} else if (responseCode != -1 && listener != null) {
				// キャンセル以外の失敗時
				listener.onPurchaseFailed();
			}
		}
	}

	public List<BillingData> getInventory() {
		return inventory;
	}

	public void onResume(final Activity activity) {
		DebugLog.logDebugMessage("BillingManager: onResume");
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void onPause(final Activity activity) {
		DebugLog.logDebugMessage("BillingManager: onPause");
	}

	public void onDestroy(final Activity activity) {
		DebugLog.logDebugMessage("BillingManager: onDestroy");
		// bindBillingService must have run first, because unbinding a connection that was never
		// bound throws IllegalArgumentException.
		if (serviceConnection != null) {
			activity.unbindService(serviceConnection);
		}
		if (queryTask != null && !queryTask.isCancelled()) {
			queryTask.cancel(true);
			queryTask = null;
		}
		// Once these are cleared, purchaseItem, queryInventory and restorePurchases return before
		// touching the service.
		listener = null;
		billingService = null;
		context = null;
	}

}
