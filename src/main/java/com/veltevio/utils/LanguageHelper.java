package com.veltevio.utils;

import android.content.Context;

/**
 * Gives the game's strings in the device language, from the app's resources.
 */
public class LanguageHelper {
	private static Context sContext = null;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	public static String getString(int resId) {
		return sContext.getString(resId);
	}
}
