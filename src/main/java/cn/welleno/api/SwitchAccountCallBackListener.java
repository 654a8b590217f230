package cn.welleno.api;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Logs the SdkManager side out with the last submitted role data, without a result listener, and
 * then passes the callback on to the game.
 */
final class SwitchAccountCallBackListener implements SDKCallBackListener {
	private final SDKCallBackListener listener;

	final GoGameSDK gameSdk;

	SwitchAccountCallBackListener(GoGameSDK gameSDK, SDKCallBackListener listener) {
		super();
		gameSdk = gameSDK;
		this.listener = listener;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		if (gameSdk.sdk != null) {
			gameSdk.sdk.logout(gameSdk.context, gameSdk.userInfo, null);
		}
		listener.onCallBack(code, msg);
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "GoGame SDKCallBack to switch Account!");

	}
}
