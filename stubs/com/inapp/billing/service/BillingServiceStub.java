// Stand-in for the billing AIDL's generated Stub (com.inapp.billing.service), which can't be had here: a Binder
// that carries an IBillingService in this process. There is no proxy, so a binder from another process gives null.
package com.inapp.billing.service;

import android.os.Binder;
import android.os.IBinder;

public abstract class BillingServiceStub extends Binder implements IBillingService {
	private static final String DESCRIPTOR = "com.inapp.billing.service.IBillingService";

	public BillingServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IBillingService asInterface(IBinder binder) {
		return binder == null ? null : (IBillingService) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
