/*
 * Stand-in for the JunHai statistics SDK's JHStatistics: each call is recorded as one line in
 * events() (and logged); nothing is sent anywhere.
 */
package com.ijunhai.junhaisdk.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JHStatistics {
	private static final List<String> sEvents = new ArrayList<String>();

	private static synchronized void record(String event) {
		sEvents.add(event);
		Log.i("JHStatistics", event);
	}

	/** The calls so far, oldest first. */
	public static synchronized List<String> events() {
		return new ArrayList<String>(sEvents);
	}

	public static void init(Context context) {
		record("init " + context.getPackageName());
	}

	public static void loginLog(String userId, boolean guest, String userType) {
		record("loginLog " + userId + " " + guest + " " + userType);
	}

	public static void loginLog(String userId, boolean guest, String extra, boolean newUser) {
		record("loginLog " + userId + " " + guest + " " + extra + " " + newUser);
	}

	public static void onPause(Activity activity) {
		record("onPause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		record("onResume " + activity.getClass().getSimpleName());
	}

	public static void payLog(String userId, int money, String productId, String productType, String levelType) {
		record("payLog " + userId + " " + money + " " + productId + " " + productType + " " + levelType);
	}

	public static void payLog(String userId, int money, String productId, String productType, String levelType,
			boolean newUser) {
		record("payLog " + userId + " " + money + " " + productId + " " + productType + " " + levelType + " " + newUser);
	}
}
