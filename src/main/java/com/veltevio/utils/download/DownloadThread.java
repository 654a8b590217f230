/*
 * Fetches one inclusive byte range of a URL with an HTTP Range request and writes it at the
 * matching offset of the shared file. The status moves from not started to running, then to
 * success or failure, and DownloadTask's monitor polls that status and the byte count, both
 * volatile, from another thread. The request starts at startBytes plus completeBytes, so bytes
 * already counted are not requested again.
 */
package com.veltevio.utils.download;

import android.os.Environment;
import android.util.Log;

import com.veltevio.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread implements Constants {
	public enum DTStatus {
		DT_NOT_START, DT_RUNNING, DT_SUCCESS, DT_FAILED, DT_CANCEL,
	};

	/**
	 * Upper bound for each read; a read may return fewer bytes.
	 */
	private static final int MAX_BUFFER_SIZE = 8192;

	private int id = -1;
	private String downloadUrl;
	private String savedPath;
	private long startBytes;
	private long endBytes;
	private volatile long completeBytes;
	private volatile DTStatus status;
	private LocalRandomAccessFile lraFile;

	public DownloadThread(int id, String downloadUrl, String savedPath,
			long startBytes, long endBytes) throws IOException {
		this.id = id;
		this.downloadUrl = downloadUrl;
		this.savedPath = savedPath;
		this.startBytes = startBytes;
		this.endBytes = endBytes;
		completeBytes = 0;
		status = DTStatus.DT_NOT_START;
	}

	public long getCompleteBytesCount() {
		synchronized (this) {
			return completeBytes;
		}
	}

	public int getDownloadID() {
		return id;
	}

	public DTStatus getDownloadStatus() {
		return status;
	}

	/**
	 * Example: range 0-999 with 500 bytes done gives 500/999*100, truncated to 50.
	 */
	public int getProgress() {
		int result = 0;
		synchronized (this) {
			float completed = completeBytes;
			// A range whose start equals its end gives range = 0 here.
			float range = endBytes - startBytes;

			result = (int) ((completed / range) * 100);
		}
		return result;
	}

	/**
	 * Example: range 0-999 after 999 bytes gives 0, which run treats as success.
	 */
	public long getRemainingBytesCount() {
		synchronized (this) {
			return endBytes - startBytes - completeBytes;
		}
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		status = DTStatus.DT_RUNNING;

		// Fails at once, without touching the network, when external storage is not mounted.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			status = DTStatus.DT_FAILED;
			return;
		}
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(10 * 1000);
			// The read timeout is 20 minutes, much longer than the 20 seconds used for
			// DownloadTask's size request.
			conn.setReadTimeout(20 * 60 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Accept",
					"application/vnd.android.package-archive, */*");
			// Range ends are inclusive, so "bytes=0-332" asks for 333 bytes.
			conn.setRequestProperty("Range", String.format("bytes=%d-%d",
					(startBytes + completeBytes), endBytes));

			Log.e("cocos2d-x debug", String.format(
					"Thread No.%d download range: %d - %d", id, startBytes,
					endBytes));

			conn.connect();
			is = conn.getInputStream();

			// Writing begins at this range's own offset in the shared file.
			lraFile = new LocalRandomAccessFile(savedPath, startBytes
					+ completeBytes);

			byte[] buf = new byte[MAX_BUFFER_SIZE];
			int len = -1;

			while ((len = is.read(buf)) >= 0) {

				lraFile.write(buf, 0, len);
				// Counted only after the write, so the monitor never counts bytes not yet handed
				// to the file.
				completeBytes += len;

			}

			// Success is set only once the range is covered. A short stream is a failure.
			if (getRemainingBytesCount() <= 0) {
				status = DTStatus.DT_SUCCESS;
			} else {
				status = DTStatus.DT_FAILED;
			}
		} catch (MalformedURLException e) {
			Log.e("cocos2d-x debug error", String.format(
					"Thread No.%d error occured! %d", id, 1));
			status = DTStatus.DT_FAILED;
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("cocos2d-x debug error", String.format(
					"Thread No.%d error occured! %d", id, 2));
			status = DTStatus.DT_FAILED;
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike; the final status is already set before this
			// block.
			if (conn != null) {
				conn.disconnect();
			}

			if (lraFile != null) {
				try {
					lraFile.close();
				} catch (IOException e) {
					Log.e("cocos2d-x debug error", String.format(
							"Thread No.%d error occured! %d", id, 4));
					e.printStackTrace();
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("cocos2d-x debug error", String.format(
							"Thread No.%d error occured! %d", id, 5));
					e.printStackTrace();
				}
			}
		}
	}
}
