/*
 * Passes every logout status and message to the wrapped listener unchanged; WandouSdk.logout hands
 * this wrapper to LogoutDialog.
 */
package cn.welleno.sdk.multisdk.wandou;

import cn.welleno.api.SDKCallBackListener;

final class CallbackWrapper implements SDKCallBackListener {
    final WandouSdk sdk;
	private final SDKCallBackListener listener;
	CallbackWrapper(WandouSdk sdk, SDKCallBackListener listener){
		this.sdk = sdk;
		this.listener = listener;
	}
	@Override
	public void onCallBack(int statusCode, String responseMessage) {
    	listener.onCallBack(statusCode, responseMessage);
	}

}
