package com.veltevio.jni.notification;

import android.content.Context;
import android.util.Log;

/**
 * Starts the push service for the game. There is no push SDK in this build: starting only records
 * that push is on for the context.
 */
public class JPushManager {
	private static Context sContext = null;
	private static boolean sStarted = false;

	public static void setJPushContext(Context context) {
		sContext = context;
	}

	public static void initJPush() {
		sStarted = sContext != null;
		Log.i("JPushManager", sStarted ? "push started for " + sContext.getPackageName() : "push not started: no context");
	}

	public static boolean isStarted() {
		return sStarted;
	}
}
