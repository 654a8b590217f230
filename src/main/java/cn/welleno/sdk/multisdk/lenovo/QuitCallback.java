/*
 * Called when the Lenovo quit flow finishes; it ignores the message and always reports 2007 to the
 * logout listener, which must not be null.
 */
package cn.welleno.sdk.multisdk.lenovo;

import cn.welleno.api.SDKCallBackListener;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class QuitCallback implements LenovoGameApi.IQuitCallback {
	private final SDKCallBackListener listener;

	QuitCallback(LenovoSdk owner, SDKCallBackListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final void onFinished(String message) {
		this.listener.onCallBack(2007, "用户退出账号");
	}

	final LenovoSdk owner;
}
