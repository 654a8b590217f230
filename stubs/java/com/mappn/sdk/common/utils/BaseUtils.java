// Stand-in for the Gfan channel SDK's debug log helper.
package com.mappn.sdk.common.utils;

import android.util.Log;

public final class BaseUtils {
	private BaseUtils() {
	}

	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}
}
