/*
 * Sets up and tears down process-wide services. onCreate initialises the sound manager, the
 * debuggable check, the preferences helper and the analytics tracker with the application context,
 * and onTerminate releases the sound manager if one exists.
 */
package jp.co.telvivio.rollingzombie;

import android.app.Application;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.ui.PrefsHelper;
import jp.co.telvivio.growtree.network.SoundManager;

public class GTApplication extends Application {
	 @Override
	    public void onCreate() {
	        super.onCreate();
	        Context context = getApplicationContext();
	        SoundManager.init(context);
	        DebugLog.checkDebuggable(context);
	        PrefsHelper.init(context);
 		EasyTracker.getInstance().setContext(context);
	    }
	 
	 @Override
	 public void onTerminate() {
		 if (SoundManager.getInstance() != null) {
	        	SoundManager.getInstance().release();
	        }
		 
		 super.onTerminate();
	 }
}
