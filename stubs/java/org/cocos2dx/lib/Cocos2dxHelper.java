/*
 * Stand-in for the Cocos2d-x engine's helper: storage root, the resource folder name and the push
 * delegate the engine hands the native game's notifications to; nativeEnd tells the native game
 * (stubs/native) to end, terminateProcess ends the app's process.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Environment;
import android.os.Process;

public class Cocos2dxHelper {
	private static Activity sActivity;
	private static String sResourceDirname;
	private static Object sPushDelegate;

	static {
		Cocos2dxActivity.loadNativeLibrary();
	}

	public static native void nativeEnd();

	static void init(Activity activity) {
		sActivity = activity;
	}

	/** External storage when mounted, else the app's internal files folder. */
	public static String getSDPath() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory().toString() : sActivity.getFilesDir().toString();
	}

	public static void setResourceDirname(String dirname) {
		sResourceDirname = dirname;
	}

	public static String getResourceDirname() {
		return sResourceDirname;
	}

	public static void setPushDelegate(Object delegate) {
		sPushDelegate = delegate;
	}

	public static Object getPushDelegate() {
		return sPushDelegate;
	}

	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}
}
