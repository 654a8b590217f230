package cn.welleno.api;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
* Forwards the login result to the game's listener and records the login state on success.
*/
final class LoginListenerWrapper implements ResultListener {
	private final ResultListener listener;

	final GoGameSDK gameSdk;

	LoginListenerWrapper(GoGameSDK gameSDK, ResultListener listener1) {
		super();
		gameSdk = gameSDK;
		listener = listener1;
	}

	@Override
	public final void onFailture(int p1, String p2) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Game login onFailture:" + p2);
		listener.onFailture(p1, p2);
	}

	@Override
	public final void onSuccess(Bundle bundle) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Game login onSuccess:" + bundle);
		// The game listener is notified before the flag is set. Setting loggedIn to true lets
		// GoGameSDK.logout forward to the channel's logout.
		listener.onSuccess(bundle);
		if (gameSdk.sdk != null) {
			gameSdk.sdk.setLoggedIn(true);
		}
	}
}
