/*
 * Asks the system ConnectivityManager for the active network; when there is none,
 * getActiveNetworkInfo gives null, which counts as unavailable.
 */
package jp.co.telvivio.common.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/**
	 * True when the device has an active network that is connected.
	 */
	public final static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
