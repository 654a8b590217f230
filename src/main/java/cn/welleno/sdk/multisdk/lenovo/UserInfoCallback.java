/*
 * Receives the game server's login response for the Lenovo flow. A failure, a null session or a
 * session without a game user id gives 1000 with the get_user_fail string. Otherwise the login
 * time is saved to preferences and the listener gets a bundle with Account and UserId.
 */
package cn.welleno.sdk.multisdk.lenovo;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class UserInfoCallback implements AccountCallback2 {
	UserInfoCallback(LenovoSdk owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		if (null != this.owner.loginListener)
			this.owner.loginListener.onFailture(1000,
					ResUtil.getString(this.owner.context, "get_user_fail"));
	}

	@Override
	public final void onSuccess(UserSession session) {
		if (null == session || !session.hasGogameUserId()) {
			if (null != this.owner.loginListener) {
				this.owner.loginListener.onFailture(1000,
						ResUtil.getString(this.owner.context, "get_user_fail"));
			}
		} else {
			LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "登录成功！返回"
					+ ",UserID:" + session.getSdkUserId() + ",GoUserID:"
					+ session.getGogameUserId());

			// Saved under INSTALLATION/LogTime before the listener is called, so the time is
			// already stored when the game reacts to the login.
			PreferenceUtil.put(this.owner.context, "INSTALLATION", "LogTime",
					session.getLoginTime());
			Bundle dataInfo = new Bundle();
			dataInfo.putString("Account", session.getLoginName());
			dataInfo.putString("UserId", session.getGogameUserId());
			if (null != this.owner.loginListener) {
				this.owner.loginListener.onSuccess(dataInfo);
			}
		}
	}

	final LenovoSdk owner;
}
