package com.veltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

/**
 * Small helpers for the game: toasts, network state, folder removal, and the app facts the native
 * game is told once it has loaded.
 */
public class UtilsHelper {
	private static Activity sActivity = null;

	public UtilsHelper(Activity activity) {
		sActivity = activity;
	}

	private static native void nativeInit(String packageName, String filesDir);

	/** Tells the native game the package name and the app's files folder (on the GL thread). */
	public void initNative() {
		final String packageName = sActivity.getPackageName();
		final String filesDir = sActivity.getFilesDir().getAbsolutePath();
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			public void run() {
				nativeInit(packageName, filesDir);
			}
		});
	}

	/** Shows a toast on the UI thread. */
	public static void makeToast(final String text, final int duration) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(sActivity, text, duration).show();
			}
		});
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Removes the folder and everything in it; a missing folder is left as it is. */
	public static void removeDirectory(String path) {
		remove(new File(path));
	}

	private static void remove(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				remove(child);
			}
		}
		file.delete();
	}
}
