/*
 * Stand-in for the Bugly crash report service's CrashReport: it keeps what the app started crash
 * reporting with (its channel) and the user id reports are tagged with; nothing is
 * sent anywhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	private static UserStrategy sStrategy;
	private static String sUserId;

	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
		sStrategy = strategy;
	}

	public static void setUserId(String userId) {
		sUserId = userId;
	}

	public static String getUserId() {
		return sUserId;
	}

	/** The channel crash reporting was started with; null before initCrashReport. */
	public static String getAppChannel() {
		return sStrategy == null ? null : sStrategy.mChannel;
	}

	public static class UserStrategy {
		private String mChannel;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String channel) {
			mChannel = channel;
		}
	}
}
