// Stand-in for the Gfan channel SDK's statistics agent: tracks the foreground activity and logs
// how long it stayed.
package com.mappn.sdk.statitistics;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

public final class GfanPayAgent {
	private static long resumedAt;

	private GfanPayAgent() {
	}

	public static void onResume(Activity activity) {
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Activity activity) {
		Log.d("GfanPayAgent", activity + " shown " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}
}
