// Stand-in for Google Analytics v2's Tracker (com.google.analytics.tracking.android), which can't be had
// here: only the members the game calls; views and events are dropped, nothing is sent.
package com.google.analytics.tracking.android;

public class Tracker {
	public void sendView(String screenName) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
