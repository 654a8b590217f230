/*
 * Receives the 4399 login result. It clears loginPending, then on failure or a null user shows a
 * toast and reports 1001; on success it passes the user to requestUserLogin for the server login.
 */
package cn.welleno.sdk.multisdk.m4399;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

final class LoginFinishedListener implements
		OperateCenter.OnLoginFinishedListener {
	LoginFinishedListener(M4399Sdk owner) {
		this.owner = owner;
	}

	public final void onLoginFinished(boolean success, int stateCode, User user) {
		String resultMsg = OperateCenter.getResultMsg(stateCode);
		String loginTip = resultMsg + ": " + user;
		LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, "m4399Login-->" + loginTip);
		// Any failure reaches loginListener as a user cancel (1001).
		this.owner.loginPending = false;
		if ((!success) || (user == null)) {
			LogUtil.showToast(this.owner.activity, "登陆失败！" + loginTip);
			if (null != this.owner.loginListener)
				this.owner.loginListener.onFailture(1001, "用户取消登录");
			return;
		}
		this.owner.requestUserLogin(user);
	}

	final M4399Sdk owner;
}
