package com.veltevio.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Keeps the ActivityManager through which the game's memory state is read.
 */
public class MemoryInfoHelper {
	private static ActivityManager sActivityManager = null;

	public static void initFromJava(Context context) {
		sActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}
}
