/*
 * Completes a Baofeng login after AccountApi has checked the ticket with the server. A session
 * that has a game user id is logged, its login time is saved under LogTime in the INSTALLATION
 * preferences, and Account plus UserId go to the adapter's listener. A null session, one without a
 * game user id, or a server failure reports 1000.
 */
package cn.welleno.sdk.multisdk.baofeng;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class UserInfoCallback implements AccountCallback2 {
	final BaofengAdapter adapter;

	UserInfoCallback(BaofengAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// The server's own error code and message are not passed on; the caller gets only the
		// localized get_user_fail text.
		adapter.listener.onFailture(1000, ResUtil.getString(adapter.context, "get_user_fail"));
	}

	@Override
	public void onSuccess(UserSession session) {
		if (session != null && session.hasGogameUserId()) {
			LogUtil.log(LogUtil.LEVEL_INFO, BaofengAdapter.TAG,
					"登录成功！返回,PPTV UserID:" + session.getSdkUserId() + ",GoUserID:"
							+ session.getGogameUserId());
			PreferenceUtil.put(adapter.context, "INSTALLATION",
					"LogTime", session.getLoginTime());
			Bundle bundle = new Bundle();
			bundle.putString("Account", session.getLoginName());
			bundle.putString("UserId", session.getGogameUserId());
			adapter.listener.onSuccess(bundle);
		} else {
			adapter.listener.onFailture(1000, ResUtil.getString(adapter.context, "get_user_fail"));
		}

	}

}
