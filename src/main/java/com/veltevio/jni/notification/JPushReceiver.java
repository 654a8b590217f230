package com.veltevio.jni.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in the manifest for ACTION_NOTIFICATION_OPENED: hears the push service's broadcast for a notification the player opened, and keeps its alert text
 * as the pending push alert that FRBaseActivity shows on its next resume.
 */
public class JPushReceiver extends BroadcastReceiver {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationInfoUtil.shareNotificationInfoUtil(context).setJPushAlert(intent.getStringExtra(EXTRA_ALERT));
	}
}
