// Stand-in for the store's in-app billing service, which can't be had here. It answers unpaid: it lists the
// game's five products, but no purchase can be made (getBuyIntent gives no buy intent) and it owns no purchase,
// unless a test calls addPurchase. Bind it for the app's billing intent (action
// "com.android.vending.billing.InAppBillingService.BIND", package "com.android.vending").
package com.inapp.billing.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telvivio.growtree.constants.GameConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingStandInService extends Service {
	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final List<String> purchases = new ArrayList<String>();
	private static int nextToken = 1;

	private final IBinder binder = new BillingServiceStub() {
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			List<String> products = Arrays.asList(GameConstants.productId001, GameConstants.productId002,
					GameConstants.productId003, GameConstants.productId004, GameConstants.productId005);
			ArrayList<String> details = new ArrayList<String>();
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
				int number = products.indexOf(sku) + 1;
				if (number > 0) {
					// The price is fixed text here, whereas the store's service gives a formatted
					// price. apiVersion and packageName are never checked.
					details.add(json("productId", sku, "type", type, "price", "not for sale",
							"title", "Product " + number + " (billing stand-in)",
							"description", "The billing stand-in sells nothing."));
				}
			}
			Bundle result = response(RESULT_OK);
			result.putStringArrayList("DETAILS_LIST", details);
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			return response(RESULT_BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			synchronized (purchases) {
				for (String purchase : purchases) {
					skus.add(field(purchase, "productId"));
					data.add(purchase);
				}
			}
			Bundle result = response(RESULT_OK);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			// Only the item and data lists come back, with no INAPP_DATA_SIGNATURE_LIST and no
			// continuation token, unlike the store's billing v3 service. The type and
			// continuationToken arguments are ignored.
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			return result;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			synchronized (purchases) {
				for (String purchase : purchases) {
					if (field(purchase, "purchaseToken").equals(purchaseToken)) {
						purchases.remove(purchase);
						return RESULT_OK;
					}
				}
			}
			return RESULT_ITEM_NOT_OWNED;
		}
	};

	/** For tests only: the store then owns a purchase of sku until the game consumes it. */
	public static void addPurchase(String sku) {
		synchronized (purchases) {
			purchases.add(json("productId", sku, "purchaseToken", "token" + nextToken++, "purchaseState", 0));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private static String json(Object... namesAndValues) {
		try {
			JSONObject object = new JSONObject();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				object.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return object.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String field(String json, String name) {
		try {
			return new JSONObject(json).getString(name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
