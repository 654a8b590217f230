/*
 * Gets the answer to the 4399 quit prompt. On confirmation it destroys the OperateCenter first,
 * then reports 2007 to the logout listener; a declined quit reports nothing.
 */
package cn.welleno.sdk.multisdk.m4399;

import cn.welleno.api.SDKCallBackListener;
import cn.m4399.operate.OperateCenter;

final class QuitGameListener implements OperateCenter.OnQuitGameListener {

	private final SDKCallBackListener callback;

	QuitGameListener(M4399Sdk owner, SDKCallBackListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public final void onQuitGame(boolean isQuit) {
		if (isQuit) {
			this.owner.destroySdk();

			this.callback.onCallBack(2007, "用户退出账号");
		}
	}

	final M4399Sdk owner;
}
