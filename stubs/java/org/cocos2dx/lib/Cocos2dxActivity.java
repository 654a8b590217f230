/*
 * Stand-in for the Cocos2d-x engine's game Activity: it loads the native game library (stubs/native),
 * posts NATIVE_LOADER_FINISH once the library is loaded, and gives a GL view whose queueEvent runs the
 * event at once on the calling thread (there is no GL thread here).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static boolean sLoaded = false;
	private static final Cocos2dxGLSurfaceView sGLView = new Cocos2dxGLSurfaceView();

	static {
		loadNativeLibrary();
	}

	/** Loads libgame once per class loader. */
	static synchronized void loadNativeLibrary() {
		if (!sLoaded) {
			System.loadLibrary("game");
			sLoaded = true;
		}
	}

	public static Cocos2dxGLSurfaceView getGLView() {
		return sGLView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		loadNativeLibrary();
		// Posted, not sent at once, so listeners the subclass registers later in onCreate get it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Cocos2dxNotificationCenter.getInstance().postEvent("NATIVE_LOADER_FINISH");
			}
		});
	}

	@Override
	protected void onDestroy() {
		Cocos2dxNotificationCenter.getInstance().removeEventListeners(this);
		super.onDestroy();
	}

	/** Runs when the native loader has finished; the engine's own part has nothing to do here. */
	public void realInit() {
	}

	/** The GL view: an event queued on it runs at once. */
	public static class Cocos2dxGLSurfaceView {
		public void queueEvent(Runnable event) {
			event.run();
		}
	}
}
