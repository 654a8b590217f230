/*
 * Receives the game server's login response for the 4399 flow. A failure or a null session gives
 * 1000 with the get_user_fail string. Any other session is accepted without a game user id check:
 * the login time is saved under INSTALLATION/LogTime and the listener gets Account and UserId.
 */
package cn.welleno.sdk.multisdk.m4399;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class LoginResultCallback implements AccountCallback2 {
	LoginResultCallback(M4399Sdk owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		// code and msg are dropped; the listener always sees 1000 and the localized get_user_fail
		// string.
		if (null != this.owner.loginListener)
			this.owner.loginListener.onFailture(1000,
					ResUtil.getString(this.owner.context, "get_user_fail"));
	}

	@Override
	public final void onSuccess(UserSession session) {
		if (session == null) {
			if (null != this.owner.loginListener) {
				this.owner.loginListener.onFailture(1000,
						ResUtil.getString(this.owner.context, "get_user_fail"));
			}
		} else {
			LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, "登录成功！返回" + ",OppoUserID:"
					+ session.getSdkUserId() + ",GoUserID:"
					+ session.getGogameUserId());

			PreferenceUtil.put(this.owner.context, "INSTALLATION", "LogTime",
					session.getLoginTime());

			Bundle dataInfo = new Bundle();
			dataInfo.putString("Account", session.getLoginName());
			dataInfo.putString("UserId", session.getGogameUserId());
			if (null != this.owner.loginListener)
				this.owner.loginListener.onSuccess(dataInfo);
		}
	}

	final M4399Sdk owner;
}
