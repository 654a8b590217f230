package cn.welleno.sdk.multisdk.m4399;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

final class InitListener implements OperateCenter.OnInitGloabListener {
	InitListener(M4399Sdk owner) {
		this.owner = owner;
	}

	public final void onInitFinished(boolean sessionValid, User hintUser) {
		// initDone is set first so that later login() calls log in directly. A login requested
		// during init starts here.
		this.owner.initDone = true;
		if (this.owner.loginPending) {
			this.owner.doLogin();
		}
		// Checked only when Java assertions are enabled.
		assert (sessionValid == this.owner.operateCenter.isLogin());
		LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, sessionValid + ": "
				+ hintUser);
	}

	public final void onSwitchUserAccountFinished(User user) {
		LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, "Switch Account: "
				+ user.toString());
		// Switch and logout both report 2006. callBackListener must have been set through setCallBackListener.
		this.owner.callBackListener.onCallBack(2006, "用户切换账号");
	}

	public final void onUserAccountLogout(boolean fromCenter, int stateCode) {
		String logoutTip = fromCenter ? "从用户中心退出" : "不是从用户中心退出";
		String logoutResultTip = OperateCenter.getResultMsg(stateCode) + "("
				+ logoutTip + ")";
		LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, logoutResultTip);
		this.owner.callBackListener.onCallBack(2006, "用户切换账号");
	}

	final M4399Sdk owner;
}
