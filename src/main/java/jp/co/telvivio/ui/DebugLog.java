/*
 * Forwards log calls to android.util.Log only when the app is marked debuggable. checkDebuggable
 * must run first, and until then every call is dropped.
 */
package jp.co.telvivio.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class DebugLog {
	private static boolean debuggable;
	static {
		debuggable = false;
	}

	/**
	 * Only ever sets the flag to true; a package that cannot be found leaves it as it was.
	 */
	public static void checkDebuggable(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
				debuggable = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * The error, info and debugMessage variants use the fixed tag DEBUG; the others take the
	 * caller's tag.
	 */
	public static void logError(String msg) {
		if (debuggable) {
			Log.e("DEBUG", msg);
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (debuggable) {
			Log.v(tag, msg);
		}
	}

	public static void logInfo(String msg) {
		if (debuggable) {
			Log.i("DEBUG", msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (debuggable) {
			Log.d(tag, msg);
		}
	}

	public static void logDebugMessage(String msg) {
		if (debuggable) {
			Log.d("DEBUG", msg);
		}
	}
}
