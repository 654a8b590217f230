package cn.welleno.api;

import android.content.Context;

final class LogoutCallBackListener implements SDKCallBackListener {
	private final Context context;

	private final ResultListener resultListener;

	private final UserInfo userInfo;

	final GoGameSDK gameSdk;

	LogoutCallBackListener(GoGameSDK gameSDK, Context context, UserInfo userInfo, ResultListener resultListener) {
		super();
		gameSdk = gameSDK;
		this.context = context;
		this.userInfo = userInfo;
		this.resultListener = resultListener;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		gameSdk.sdk.logout(context, userInfo, resultListener);
		// Clearing the flag makes the next GoGameSDK.logout fall back to the double-press exit
		// check until another login succeeds.
		gameSdk.sdk.setLoggedIn(false);
	}
}
