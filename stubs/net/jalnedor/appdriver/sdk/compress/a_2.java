// Stand-in for the AppDriver ad SDK's internal a_2 (net.jalnedor.appdriver.sdk.compress), which can't be had
// here: exactly the members that ADAService calls. There is no ad server, so nothing is sent or shown; the offer
// wall layout is an empty frame.
package net.jalnedor.appdriver.sdk.compress;

import android.app.Activity;
import android.widget.FrameLayout;

import net.jalnedor.appdriver.sdk.ADAServiceOption;

/**
 * Every call does nothing except the shared instance getter and the layout call, which ignores its
 * int and String and builds a new FrameLayout each time.
 */
public class a_2 {
	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public static void a(Activity activity, String key) {
	}

	public static void a(Activity activity, String key, String value) {
	}

	public static FrameLayout a(Activity activity, int i, String key) {
		return new FrameLayout(activity);
	}

	public static void c(Activity activity, String key) {
	}

	public static void d(Activity activity, String key) {
	}

	public static void a_4(Activity activity) {
	}

	public static void a(Activity activity, String key, String name, float f, int i, String extra) {
	}

	public void b(Activity activity, String key) {
	}

	public void b(Activity activity, int i, String value, int j) {
	}

	public void a(Activity activity, int key) {
	}

	public void b(Activity activity, int key) {
	}

	public void a(Activity activity, int key, String value, int j) {
	}

	public void a(Activity activity, int key, String value, String label, int j, String option, String extra) {
	}

	public void a_5(Activity activity, int key, String value) {
	}

	public void b(Activity activity, int key, String value) {
	}

	public void c(Activity activity, int key, String value) {
	}

	public void d(Activity activity, int key, String value) {
	}

	public void e(Activity activity, int key, String value) {
	}

	public void a(Activity activity, int key, String value, ADAServiceOption option) {
	}

	public void b(Activity activity, int key, String value, ADAServiceOption option) {
	}
}
