/*
 * Stand-in for the Cocos2d-x engine's helper: storage root, the resource folder name and the push
 * delegate the engine hands the native game's notifications to; nativeEnd tells the native game
 * (stubs/native) to end, terminateProcess ends the app's process. received() gives what the native
 * game stand-in received (it hands each line it prints to receive()).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Environment;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper {
	private static Activity sActivity;
	private static String sResourceDirname;
	private static Object sPushDelegate;
	private static final List<String> sReceived = new ArrayList<String>();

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

	/** Called by the native game stand-in with each line it prints. */
	static synchronized void receive(String line) {
		sReceived.add(line);
	}

	/** What the native game received so far, oldest first (e.g. "nativeLoginCallback: 0 {...}"). */
	public static synchronized List<String> received() {
		return new ArrayList<String>(sReceived);
	}

	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}
}
