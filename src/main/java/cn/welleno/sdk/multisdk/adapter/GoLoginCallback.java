/*
 * Turns the account service's login result into a bundle for the game's login listener. Each
 * failure, including a missing session or a missing GoGame user id, reports 1000 with the
 * "get_user_fail" string and ignores the service's own code and message. On success it saves the
 * login time and passes the name and id on.
 */
package cn.welleno.sdk.multisdk.adapter;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class GoLoginCallback implements AccountCallback2 {
	
	final SdkAdapter sdk;
	
	GoLoginCallback (SdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onFailure(int code, String msg) {

		// With no listener set, the failure is dropped.
		if (sdk.loginListener != null) {
			sdk.loginListener.onFailture(1000, ResUtil.getString(sdk.context, "get_user_fail"));
		}
	}

	@Override
	public final void onSuccess(UserSession userSession) {
		// A session without a GoGame user id counts as a failure, just like a null session.
		if (userSession != null && userSession.hasGogameUserId()) {

			LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG,
							""
									+ userSession.getSdkUserId()
									+ ""
									+ userSession.getGogameUserId());

			// The login time is saved under "LogTime" in the "INSTALLATION" preferences before the
			// listener is called.
			PreferenceUtil.put(sdk.context, "INSTALLATION", "LogTime",
					userSession.getLoginTime()); // 最后登录时间

			Bundle b = new Bundle();
			// The game reads the keys "Account" (login name) and "UserId" (GoGame user id).
			b.putString("Account", userSession.getLoginName());// 用户名
			b.putString("UserId", userSession.getGogameUserId());// 用户ID

			if (sdk.loginListener != null) {
				sdk.loginListener.onSuccess(b);
			}
			
		} else {
			if (sdk.loginListener != null) {
				sdk.loginListener.onFailture(1000, ResUtil.getString(sdk.context, "get_user_fail"));
			}
		}
	}

	
}
