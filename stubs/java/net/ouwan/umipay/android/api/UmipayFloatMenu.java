// Stand-in for the Umipay (Ouwan) channel SDK's floating menu.
package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.util.Log;

public final class UmipayFloatMenu {
	private static final UmipayFloatMenu INSTANCE = new UmipayFloatMenu();
	private Activity owner;

	private UmipayFloatMenu() {
	}

	public static UmipayFloatMenu getInstance() {
		return INSTANCE;
	}

	public void create(Activity activity) {
		owner = activity;
	}

	public void show(Activity activity) {
		Log.d("UmipayFloatMenu", "shown on " + activity + " (created for " + owner + ")");
	}
}
