/*
 * Delivers named notifications to observers asynchronously. addObserver records the name in
 * keyNames and the observer in a list for that name. postNotification sends the name's index as
 * the message code, and NotificationHandler maps the code back and calls the observers later on
 * the handler's thread.
 */
package jp.co.telvivio.ui;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationCenter {
	/**
	 * Names are only appended, never removed, so an index carried by a queued message still names
	 * the same key when it is handled.
	 */
	static final List	keyNames  = new ArrayList();
	static final HashMap	observers = new HashMap();
	/**
	 * It is created when the class loads, so it binds to the Looper of the thread that first uses
	 * this class.
	 */
	private static final NotificationHandler handler = new NotificationHandler();

	/**
	 * A name that was never registered is dropped silently. A name whose observers were all
	 * removed is still posted and reaches an empty list.
	 */
	public static void postNotification(String key, Object obj) {
		int listCount = keyNames.size();
		int i = 0;
		for (; i < listCount; i++) {
			if (keyNames.get(i).equals(key)) {
				break;
			}
		}
		if (i >= listCount) {
			i = -1;
		}
		if (i != -1) {
			DebugLog.logDebug("NotificationCenter", String.format("postNotification() name=%s", key));
			Message msg = handler.obtainMessage(i, obj);
			handler.sendMessage(msg);
		}
	}

	public static void addObserver(String key, NotificationObserver observer) {
		boolean    found = false;
		List       observerList;
		int        listCount = keyNames.size();
		int        i;

		for(i=0; i < listCount; i++){
			if (keyNames.get(i).equals(key)) {
				found = true;
				break;
			}
		}

		//  ネームテーブルに同じ文字列の名前の参照がないので新しい名前の参照を追加
		if (!found) {
			keyNames.add(key);
		}

		observerList = (List)observers.get(key);
		if(observerList == null) {
			observerList = new ArrayList();
			observers.put(key, observerList);
		}

		//  オブザーバリストが存在し、既に同じオブザーバが登録されているかもしれないので調べる
		listCount = observerList.size();
		// Observers are compared by identity, so the same instance is registered at most once for
		// a name.
		for(i=0; i < listCount; i++) {
			if (observerList.get(i) == observer) {
				return;
			}
		}

		//  オブザーバを追加
		observerList.add(observer);
	}

	/**
	 * Removes one identity match, scanning from the end; the name itself stays in keyNames.
	 */
	public static void removeObserver(String key, NotificationObserver observer) {
		List list = (List)observers.get(key);
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i) != observer) {
					continue;
				}
				list.remove(i);
				break;
			}
		}
	}
}
