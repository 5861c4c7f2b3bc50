/*
 * Holds process-wide static flags; Lock_Screen_Starting_Window's onPause, onResume and onDestroy
 * write lockSuspended.
 */
package com.syderix.pistol.fire.lock;

import android.app.Application;

public class MyApplication extends Application {
	
	 public static boolean lockSuspended= false;
	 public static boolean settingsChanged= false;
	
		@Override
		public final void onCreate() {
	        super.onCreate();
	    }
		
	
}
