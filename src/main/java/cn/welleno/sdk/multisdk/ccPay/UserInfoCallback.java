/*
 * Handles the GO server's answer to loginGoServer and reports to the channel's loginListener. A
 * session with a GO user id yields a Bundle with Account and UserId; any other outcome yields code
 * 1000 with the get_user_fail string. The login time is stored before the listener is called.
 */
package cn.welleno.sdk.multisdk.ccPay;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class UserInfoCallback implements AccountCallback2 {
	final CCPayChannel owner;

	UserInfoCallback(CCPayChannel owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		if (this.owner.loginListener != null)
			this.owner.loginListener.onFailture(1000, ResUtil.getString(
					this.owner.context, "get_user_fail"));
	}

	@Override
	public final void onSuccess(UserSession session) {
		// A null session and a session without a GO user id both reach the 1000 failure below, the
		// same result as onFailure.
		if ((session != null) && (session.hasGogameUserId())) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK",
					"登录成功！返回,UserID:" + session.getSdkUserId()
							+ ",GoUserID:" + session.getGogameUserId());
			// Saved in the INSTALLATION preferences under the key LogTime.
			PreferenceUtil.put(this.owner.context, "INSTALLATION", "LogTime",
					session.getLoginTime());

			Bundle localBundle = new Bundle();
			localBundle.putString("Account", session.getLoginName());
			localBundle.putString("UserId", session.getGogameUserId());
			if (this.owner.loginListener != null)
				this.owner.loginListener.onSuccess(localBundle);
		} else if (this.owner.loginListener != null) {
			this.owner.loginListener.onFailture(1000, ResUtil.getString(
					this.owner.context, "get_user_fail"));
		}
	}

}
