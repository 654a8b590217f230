package com.veltevio.jni.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/**
 * The push delegate of the engine: it knows whether the game is in the background, and clears the
 * game's notifications when the player comes back.
 */
public class PushNotificationCenter {
	private static final PushNotificationCenter sInstance = new PushNotificationCenter();
	private boolean mInBackground = false;

	public static PushNotificationCenter getInstance() {
		return sInstance;
	}

	public void switchToBackstage() {
		mInBackground = true;
		Log.i("PushNotificationCenter", "game in background");
	}

	public boolean isInBackground() {
		return mInBackground;
	}

	/** The player is back: the game's shown notifications are removed. */
	public static void toStopNotification(Context context) {
		sInstance.mInBackground = false;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
		Log.i("PushNotificationCenter", "notifications stopped");
	}
}
