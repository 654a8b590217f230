/*
 * Installs itself as the process's default handler for uncaught exceptions and remembers the
 * handler that was set before. Each uncaught exception is logged, its stack trace is appended to
 * java_crash.log in the app's files directory, and it is then handed to that earlier handler.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Catches uncaught Java exceptions: the stack trace is logged and saved to
 * <files>/java_crash.log, then the handler that was set before gets the exception.
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final JavaCrashHandler sInstance = new JavaCrashHandler();

	private Context mContext = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler = null;

	public static JavaCrashHandler getInstance() {
		return sInstance;
	}

	/**
	 * Must be called before any crash, since uncaughtException needs mContext.
	 */
	public void init(Context context) {
		mContext = context.getApplicationContext();
		// A second call does not save this handler as the earlier one, which would make
		// uncaughtException call itself again and again.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("JavaCrashHandler", "uncaught exception in " + thread.getName(), ex);
		try {
			// The file is opened for appending, so reports from several crashes accumulate in one
			// file.
			PrintWriter out = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "java_crash.log"), true));
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
