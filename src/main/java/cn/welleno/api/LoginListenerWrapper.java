package cn.welleno.api;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
* Forwards the login result to the game's listener and records the login state on success.
*/
final class LoginListenerWrapper implements ResultListener {
	private final ResultListener listener;

	final GoGameSDK gameSdk;

	LoginListenerWrapper(GoGameSDK gameSDK, ResultListener listener) {
		super();
		gameSdk = gameSDK;
		this.listener = listener;
	}

	@Override
	public final void onFailture(int code, String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Game login onFailture:" + msg);
		listener.onFailture(code, msg);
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
