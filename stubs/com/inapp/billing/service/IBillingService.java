// Stand-in for the in-app billing service interface (com.inapp.billing.service, the store's billing AIDL v3),
// which can't be had here: only the calls the game makes. BillingStandInService answers them.
package com.inapp.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Three calls answer with a Bundle, consumePurchase with an int; each may throw RemoteException.
 */
public interface IBillingService extends IInterface {
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
