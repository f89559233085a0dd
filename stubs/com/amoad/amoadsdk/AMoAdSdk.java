// Stand-in for the AMoAd ad SDK's AMoAdSdk (com.amoad.amoadsdk), which can't be had here: only the members the
// game calls. Nothing is sent to an ad server; "first on today" is answered from the date it was last asked.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AMoAdSdk {
	private static final String PREFS = "amoad_stand_in";
	private static final String KEY_ASKED_DATE = "askedDate";

	/** The real SDK reports the device's id to its server; the stand-in has no server to tell. */
	public static void sendUUID(Activity activity) {
	}

	/** True when this is the first time it is asked today. */
	public static boolean isFirstOnToday(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		boolean first = !today.equals(prefs.getString(KEY_ASKED_DATE, null));
		prefs.edit().putString(KEY_ASKED_DATE, today).apply();
		return first;
	}
}
