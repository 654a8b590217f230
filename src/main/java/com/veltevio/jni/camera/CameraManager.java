package com.veltevio.jni.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

/**
 * Photo crop for the game: the crop screen (request 999) crops the album's picture, or the camera's
 * shot when no picture Uri is given, into a square file whose path the native game gets.
 */
public class CameraManager {
	public static final int REQUEST_CROP = 999;

	private static Activity sActivity = null;

	private static native void nativeCapturedNotify(String path);

	public static void initFromJava(Activity activity) {
		sActivity = activity;
	}

	/** Where the camera writes its shot. */
	private static File getCameraFile() {
		return new File(sActivity.getExternalCacheDir(), "camera.jpg");
	}

	/** Where the crop screen writes the cropped picture. */
	private static File getCropFile() {
		return new File(sActivity.getExternalCacheDir(), "crop.jpg");
	}

	/** Opens the crop screen for the picture (null: the camera's shot), output width by height. */
	public static void cropPicture(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri != null ? uri : Uri.fromFile(getCameraFile()), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(getCropFile()));
		sActivity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** Gives the native game the cropped picture's path (on the GL thread). */
	public static void capturedNotify() {
		final String path = getCropFile().getAbsolutePath();
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			public void run() {
				nativeCapturedNotify(path);
			}
		});
	}
}
