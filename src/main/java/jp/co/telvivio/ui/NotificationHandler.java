/*
 * Runs the observers of a posted notification after turning the message code back into its name.
 */
package jp.co.telvivio.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class NotificationHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		String key = (String)NotificationCenter.keyNames.get(msg.what);
		List list = (List)NotificationCenter.observers.get(key);
		int listCount = list.size();
		DebugLog.logDebug("NotificationCenter", "handleMessage() key=" + key + " listCount=" + listCount);
		// Going from the end lets an observer remove itself during its callback without the loop
		// skipping the others.
		for(int i = listCount - 1; i >= 0; i--) {
			NotificationObserver observer = (NotificationObserver)list.get(i);
			observer.onNotification(key, msg.obj);
		}
	}
}
