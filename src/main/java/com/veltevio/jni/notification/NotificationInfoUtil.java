/*
 * Keeps the pending push alert in the app's private preferences. One shared instance is made with
 * the first caller's context.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the pending push alert (shown on the next resume) in the app's preferences; "" means none.
 */
public class NotificationInfoUtil {
	private static final String PREFS = "notification_info";
	private static final String KEY_JPUSH_ALERT = "jpush_alert";
	private static NotificationInfoUtil sInstance = null;

	private final SharedPreferences mPrefs;

	private NotificationInfoUtil(Context context) {
		// Only the application context is kept, so the shared instance does not hold on to the
		// caller's activity.
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized NotificationInfoUtil shareNotificationInfoUtil(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoUtil(context);
		}
		return sInstance;
	}

	public void setJPushAlert(String alert) {
		// commit writes at once, so the alert is stored before onReceive returns; a null alert
		// removes the key, which reads back as "".
		mPrefs.edit().putString(KEY_JPUSH_ALERT, alert).commit();
	}

	public String getJPushAlert() {
		// With no alert stored, this returns "".
		return mPrefs.getString(KEY_JPUSH_ALERT, "");
	}
}
