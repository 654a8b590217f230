/*
 * Receives the Lenovo auto login result. On success the returned data string goes to loginToServer
 * as the access value with an empty uid; on failure the login listener gets 1001.
 */
package cn.welleno.sdk.multisdk.lenovo;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class AuthCallback implements LenovoGameApi.IAuthResult {
	AuthCallback(LenovoSdk owner) {
		this.owner = owner;
	}

	public final void onFinished(boolean success, String data) {
		if (success == true) {
			LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "登录成功");
			this.owner.loginToServer(data, "");
		} else {
			LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "登录失败,data:" + data);
			if (null != this.owner.loginListener) {
				this.owner.loginListener.onFailture(1001, "用户取消登录");
			}
		}
	}

	final LenovoSdk owner;
}
