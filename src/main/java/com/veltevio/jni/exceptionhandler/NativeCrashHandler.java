package com.veltevio.jni.exceptionhandler;

import android.app.Activity;

import java.io.File;

/**
 * Tells the native game where to write the reports of its own crashes (<files>/native_crash).
 */
public class NativeCrashHandler {
	private static native void nativeInit(String dumpDir);

	public static void initFromJava(Activity activity) {
		File dir = new File(activity.getFilesDir(), "native_crash");
		dir.mkdirs();
		nativeInit(dir.getAbsolutePath());
	}
}
