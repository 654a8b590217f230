// Stand-in for the DataEye analytics agent: notes the foreground time of the game's activity;
// nothing is sent anywhere.
package com.dataeye;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class DCAgent {
	private static long resumedAt;

	private DCAgent() {
	}

	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		Log.d("DCAgent", context + " shown " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}
}
