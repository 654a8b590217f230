/*
 * Downloads an update file on a background thread into the storage root and shows its progress in
 * a modal dialog. The download's messages come back on the main thread through a Handler to
 * onTaskMessage. That method ends the task on an error, or on a complete download, which it then
 * offers for install. The current UpdateTask, held in mTask, decides whether a message is still
 * handled.
 */
package com.veltevio.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.veltevio.R;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.download.DownloadTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a new version of the game with a DownloadTask, showing its progress, and offers the
 * downloaded file for install once it is complete; an error is shown and ends the update.
 */
public class UpdateManager {
	/**
	 * The single manager; it is replaced when it is asked for with another activity.
	 */
	private static UpdateManager sInstance = null;

	private final Activity mActivity;
	private ProgressDialog mDialog = null;
	private UpdateTask mTask = null;

	private UpdateManager(Activity activity) {
		mActivity = activity;
	}

	public static synchronized UpdateManager getInstance(Activity activity) {
		// A new activity gets a new manager, so the dialog and the toasts are not tied to an
		// activity that has gone.
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new UpdateManager(activity);
		}
		return sInstance;
	}

	/** Saves the file as <storage root>/<last part of the url's path>. */
	public void startUpdate(final String url) {
		String name = Uri.parse(url).getLastPathSegment();
		// A url without a path segment is saved as "update.apk".
		final File file = new File(Cocos2dxHelper.getSDPath(), name == null ? "update.apk" : name);
		// Bound to the main looper, so onTaskMessage runs on the UI thread, where the dialog and
		// toasts may be touched.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onTaskMessage(msg, file);
			}
		};
		mTask = new UpdateTask(handler);
		mDialog = new ProgressDialog(mActivity);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);
		// Not cancelable: the dialog is only dismissed by onTaskMessage.
		mDialog.setCancelable(false);
		mDialog.setTitle(LanguageHelper.getString(R.string.update_downloading));
		mDialog.show();
		// The thread uses its own reference, so it keeps downloading with this task even if mTask
		// is replaced later.
		final UpdateTask task = mTask;
		new Thread() {
			public void run() {
				try {
					task.download(url, file.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
					// A failure to download is sent as an error message, so the UI thread ends the
					// task and shows the error text.
					handler.obtainMessage(DownloadTask.DOWNLOAD_ERROR_MESSAGE, e.toString()).sendToTarget();
				}
			}
		}.start();
	}

	private void onTaskMessage(Message msg, File file) {
		UpdateTask task = mTask;
		// Once the task has been stopped, messages that are still queued are dropped; this keeps
		// the install from starting twice.
		if (task == null || task.finished) {
			return;
		}
		if (msg.what == DownloadTask.DOWNLOAD_ERROR_MESSAGE) {
			task.stop();
			mDialog.dismiss();
			Toast.makeText(mActivity, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
		} else if (msg.what == DownloadTask.DOWNLOAD_PROGRESS_MESSAGE) {
			JSONObject json = (JSONObject) msg.obj;
			int progress = json.optInt("progress");
			mDialog.setProgress(progress);
			// Progress 100 with 0 total bytes only moves the bar; the install starts only when a
			// non-empty download has reached 100.
			if (progress == 100 && json.optLong("totalBytes") > 0) {
				task.stop();
				mDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Needed because the install screen is started as a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(intent);
			}
		}
	}

	/** A DownloadTask whose monitor this manager stops once the download is over. */
	private static class UpdateTask extends DownloadTask {
		boolean finished = false;

		UpdateTask(Handler handler) {
			super(handler);
		}

		/**
		 * Marks the task done for onTaskMessage and clears the DownloadTask's isRunning flag.
		 */
		void stop() {
			finished = true;
			isRunning = false;
		}
	}
}
