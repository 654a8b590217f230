package cn.welleno.api;

import android.content.Context;

final class LogoutCallBackListener implements SDKCallBackListener {
	private final Context context;

	private final ResultListener resultListener;

	private final UserInfo userInfo;

	final GoGameSDK gameSdk;

	LogoutCallBackListener(GoGameSDK gameSDK, Context context1, UserInfo info1, ResultListener listener1) {
		super();
		gameSdk = gameSDK;
		context = context1;
		userInfo = info1;
		resultListener = listener1;
	}

	@Override
	public final void onCallBack(int p1, String p2) {
		gameSdk.sdk.logout(context, userInfo, resultListener);
		// Clearing the flag makes the next GoGameSDK.logout fall back to the double-press exit
		// check until another login succeeds.
		gameSdk.sdk.setLoggedIn(false);
	}
}
