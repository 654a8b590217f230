// Stand-in for the Huawei game box floating window (buoy): keeps which windows are shown.
package com.huawei.gamebox.buoy.sdk.impl;

import android.content.Context;

public final class BuoyOpenSDK {
	private static final BuoyOpenSDK INSTANCE = new BuoyOpenSDK();

	private boolean smallShown;

	public static BuoyOpenSDK getIntance() {
		return INSTANCE;
	}

	public synchronized void showSmallWindow(Context context) {
		smallShown = true;
	}

	/** What the player sees: whether the small window is on screen. */
	public synchronized boolean isSmallWindowShown() {
		return smallShown;
	}

	public synchronized void hideSmallWindow(Context context) {
		smallShown = false;
	}

	/** The big window opens only from the small one, which nothing taps here. */
	public void hideBigWindow(Context context) {
	}

	public synchronized void destroy(Context context) {
		smallShown = false;
	}
}
