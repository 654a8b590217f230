/*
 * Downloads a file over HTTP by splitting it into byte ranges, each fetched by its own
 * DownloadThread into a file preallocated to the full size. download first asks the server for the
 * size, creates the file, replaces any previous threads, starts one thread per block and then a
 * monitor thread. Every 200 ms the monitor sums the threads' byte counts and posts a progress
 * message to the handler; it stops once all threads succeed, or posts an error message and stops
 * as soon as one fails.
 */
package com.veltevio.utils.download;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask {
	public static final int DEFAULT_THREAD_COUNT = 1;

	/**
	 * Sent as Message.what; progress messages carry a JSONObject, error messages a String.
	 */
	public static final int DOWNLOAD_PROGRESS_MESSAGE = 200;
	public static final int DOWNLOAD_ERROR_MESSAGE = 201;

	protected Handler handler;
	protected long totalBytes;
	protected long completeBytes;
	protected String downloadUrl;
	protected String savedPath;
	protected List<DownloadThread> downloadThreads;
	protected boolean isRunning;

	public DownloadTask(Handler handler) {
		this.totalBytes = 0;
		this.completeBytes = 0;
		this.downloadThreads = null;
		this.handler = handler;
	}

	private void sendError(String error) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = DOWNLOAD_ERROR_MESSAGE;
			message.obj = error;
			handler.sendMessage(message);
		}
	}

	private void sendProgress() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = DOWNLOAD_PROGRESS_MESSAGE;

			JSONObject json = new JSONObject();
			try {
				// Example: 750 of 1000 bytes gives 75; the equality test below forces 100 once
				// every byte is counted.
				int progress = (int) ((float) completeBytes / totalBytes * 100);

				json.put("progress",
						totalBytes == completeBytes ? 100 : progress);
				json.put("totalBytes", totalBytes);
				json.put("completeBytes", completeBytes);
				json.put("filePath", savedPath);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			message.obj = json;

			handler.sendMessage(message);
		}
	}

	public RandomAccessFile createFile(String filePath, long length)
			throws IOException {
		RandomAccessFile file = new RandomAccessFile(filePath, "rw");
		// The file is sized to the full length up front so each thread can write its range at its
		// own offset.
		file.setLength(length);

		return file;
	}

	public void download(String downloadUrl, String savedPath)
			throws IOException {
		// A thread count of 0 falls back to DEFAULT_THREAD_COUNT below.
		download(downloadUrl, savedPath, 0);
	}

	public void download(String downloadUrl, String savedPath,
			int threadCount) throws IOException {
		this.downloadUrl = downloadUrl;
		this.savedPath = savedPath;
		// The size comes from a header request. On failure it is 0 (unknown: -1), and nothing is
		// downloaded.
		this.completeBytes = 0;
		this.totalBytes = this.getDownloadFileSize(downloadUrl);
		if (totalBytes <= 0) {
			throw new IOException("no size for " + downloadUrl);
		}

		// create file
		createFile(savedPath, totalBytes).close();

		if (threadCount <= 0) {
			threadCount = DEFAULT_THREAD_COUNT;
		}

		setThreadCount(threadCount);

		// Example: 1000 bytes over 3 threads gives blockBytes 333; thread 0 gets 0-332, thread 1
		// gets 333-665, and the last thread runs from 666 to totalBytes.
		long blockBytes = totalBytes / threadCount;
		DownloadThread thread = null;

		long startBytes = 0;
		long endBytes = 0;

		for (int i = 0; i < threadCount; i++) {
			// startBytes holds the thread index here and is multiplied by blockBytes in the
			// constructor call.
			startBytes = i;

			endBytes = (i + 1) * blockBytes - 1;

			if (i == threadCount - 1) {
				// last thread download left bytes
				endBytes = this.totalBytes;
			}

			thread = new DownloadThread(i, downloadUrl, savedPath, startBytes
					* blockBytes, endBytes);

			thread.start();
			downloadThreads.add(thread);
		}

		isRunning = true;

		// start download monitor thread
		startMonitor();
	}

	public long getDownloadFileSize(String downloadUrl) {
		URL url;
		long connectFileSize = 0;
		HttpURLConnection httpConnection;

		try {
			url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(10 * 1000);
			httpConnection.setReadTimeout(20 * 1000);// 设置超时间为20秒
			// 只请求头部以获取文件大小
			if (Build.VERSION.SDK_INT > 10) {
				httpConnection.setRequestMethod("HEAD");
			}
			// Files too large for an int also come back as -1.
			connectFileSize = httpConnection.getContentLength();

			Log.e("cocos2d-x debug", "connectFileSize = "
					+ connectFileSize);

			httpConnection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return connectFileSize;
	}

	public void setThreadCount(int count) {
		if (downloadThreads != null) {
			for (DownloadThread thread : downloadThreads) {
				thread.interrupt();
			}

			downloadThreads.clear();
		}

		// Earlier threads are interrupted and dropped first, so a second download call replaces
		// them.
		downloadThreads = new ArrayList<DownloadThread>(count + 1);
	}

	protected void startMonitor() {
		new Thread() {
			@Override
			public void run() {
				while (isRunning) {
					boolean done = true;
					for (DownloadThread thread : downloadThreads) {
						// Read before the count, so a thread seen done has its last bytes counted.
						done &= thread.getDownloadStatus() == DownloadThread.DTStatus.DT_SUCCESS;
						completeBytes += thread.getCompleteBytesCount();

						if (thread.getDownloadStatus() == DownloadThread.DTStatus.DT_FAILED) {
							// error occoured
							isRunning = false;
							// This error message goes out before the progress message that still
							// follows for this pass.
							sendError("下载新版本出错!");
							break;
						}
					}

					sendProgress();
					// Reset because each pass sums the threads' running totals from scratch.
					completeBytes = 0;
					// Once every thread has succeeded, the last progress is sent and monitoring ends.
					if (done) {
						isRunning = false;
					}

					try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
