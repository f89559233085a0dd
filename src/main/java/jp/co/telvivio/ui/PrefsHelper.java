/*
 * Wraps one private SharedPreferences file with static typed reads and writes. init must run
 * first. Before that, writes return false without storing anything, and reads return the given
 * default.
 */
package jp.co.telvivio.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static SharedPreferences sharedPreferences;

	static {
		sharedPreferences = null;
	}

	/**
	 * Calling it again rebinds to the given Context under the same file name.
	 */
	public final static boolean init(Context context) {
		sharedPreferences = context.getSharedPreferences("Pref_file", Context.MODE_PRIVATE);
		return sharedPreferences != null;
	}

	/**
	 * commit writes synchronously, and its success flag is returned to the caller.
	 */
	public final static boolean putInt(String key, int intValue) {
		boolean commit = false;
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(key, intValue);
			commit = editor.commit();
		}
		return commit;
	}

	public final static boolean putString(String key, String stringValue) {
		boolean commit = false;
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, stringValue);
			commit = editor.commit();
		}
		return commit;
	}

	public final static boolean putBoolean(String key, boolean booleanValue) {
		boolean commit = false;
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(key, booleanValue);
			commit = editor.commit();
		}
		return commit;
	}

	/**
	 * A value stored under the key with a different type makes the SharedPreferences getter throw
	 * ClassCastException.
	 */
	public final static int getInt(String key, int defaultValue) {
		return sharedPreferences != null ? sharedPreferences.getInt(key, defaultValue) : defaultValue;
	}

	public final static String getString(String key, String defaultValue) {
		return sharedPreferences != null ? sharedPreferences.getString(key, defaultValue) : defaultValue;
	}

	public final static boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences != null ? sharedPreferences.getBoolean(key, defaultValue) : defaultValue;
	}
}
