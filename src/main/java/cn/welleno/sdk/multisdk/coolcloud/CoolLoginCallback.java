/*
 * Completes a Coolcloud login once AccountApi has checked the auth code with the server. A session
 * that has a game user id is logged, its login time is saved, and Account and UserId are sent to
 * loginListener. The adapter then stores the Coolcloud user id and access token, marks itself
 * logged in and sets up the game assist. Every failure path reports 1000 with the get_user_fail
 * text, and only when loginListener is set.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class CoolLoginCallback implements AccountCallback2 {
	final CoolcloudAdapter adapter;

	CoolLoginCallback(CoolcloudAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		if (adapter.loginListener != null) {
			adapter.loginListener.onFailture(1000, ResUtil.getString(adapter.context, "get_user_fail"));
			LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "登录失败！返回,错误码:"
							+ errorCode + " msg:" + errorMessage);
		}
	}

	@Override
	public void onSuccess(final UserSession session) {
		if (session != null && session.hasGogameUserId()) {
			LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "登录成功！返回,CoolcloudUserID:"
							+ session.getSdkUserId() + ",GoUserID:"
							+ session.getGogameUserId());
			PreferenceUtil.put(adapter.context, "INSTALLATION",
					"LogTime", session.getLoginTime());
			Bundle bundle = new Bundle();
			bundle.putString("Account", session.getLoginName());
			bundle.putString("UserId", session.getGogameUserId());
			if (adapter.loginListener != null) {
				adapter.loginListener.onSuccess(bundle);
				LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "loginListener成功");
			}
			// These are read by payWithQiKu, which passes them to QiKuPay.buildAccount; before
			// this they are empty strings.
			adapter.ucUserId = session.getSdkUserId();
			adapter.accessToken = session.getAccessToken();
			// From now on LoginOrInitRunnable skips initCoolcloud and only requests a new auth
			// code.
			adapter.logined = true;
			adapter.uc.getConfiguration().setLandscape(true);
			// The assist is created for the current context as an Activity and shown at half
			// transparency; onResume and onPause forward to it once it is non-null.
			adapter.gameAssist = adapter.uc.getGameAssistApi((Activity) adapter.context);
			adapter.gameAssist.setTransparency(0.5);
			adapter.gameAssist.setIsShowAssist(true);
			LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "SDK login success.");
		} else {
			if (adapter.loginListener != null)
				adapter.loginListener.onFailture(1000, ResUtil.getString(adapter.context, "get_user_fail"));
		}
	}
}
