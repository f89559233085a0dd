/*
 * Callback receiving a notification's name and the object given to postNotification.
 */
package jp.co.telvivio.ui;

import java.util.EventListener;

public interface NotificationObserver extends EventListener {
	void onNotification(String key, Object obj);
}
