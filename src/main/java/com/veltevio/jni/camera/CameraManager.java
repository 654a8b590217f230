package com.veltevio.jni.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

/**
 * Photos for the game: the native game opens the album (request 997) or the camera (request 998);
 * the crop screen (request 999) crops the album's picture, or the camera's shot when no picture Uri
 * is given, into a square file whose path the native game gets.
 */
public class CameraManager {
	public static final int REQUEST_ALBUM = 997;
	public static final int REQUEST_CAMERA = 998;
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

	/** Called by the native game: opens the album to pick an image. */
	public static void openPhotoAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		sActivity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** Called by the native game: opens the camera, which writes its shot to the camera file. */
	public static void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
		sActivity.startActivityForResult(intent, REQUEST_CAMERA);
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
