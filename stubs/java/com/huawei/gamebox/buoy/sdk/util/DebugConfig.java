// Stand-in for the Huawei game box debug logger.
package com.huawei.gamebox.buoy.sdk.util;

import android.util.Log;

public final class DebugConfig {
	private DebugConfig() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
