package cn.welleno.api;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Logs the SdkManager side out with the last submitted role data, without a result listener, and
 * then passes the callback on to the game.
 */
final class SwitchAccountCallBackListener implements SDKCallBackListener {
	private final SDKCallBackListener listener;

	final GoGameSDK gameSdk;

	SwitchAccountCallBackListener(GoGameSDK gameSDK, SDKCallBackListener listener1) {
		super();
		gameSdk = gameSDK;
		listener = listener1;
	}

	@Override
	public final void onCallBack(int p1, String p2) {
		if (gameSdk.sdk != null) {
			gameSdk.sdk.logout(gameSdk.context, gameSdk.userInfo, null);
		}
		listener.onCallBack(p1, p2);
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "GoGame SDKCallBack to switch Account!");

	}
}
