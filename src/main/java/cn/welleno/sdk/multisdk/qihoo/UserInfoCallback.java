/*
 * Receives the result of the account lookup started by Qihoo360Sdk.loginWithToken. A session that
 * has a game user id is copied into the SDK's own userSession, and its login time is saved to
 * preferences. The account name and user id then go to the login listener. Every other outcome
 * reports code 1000 with the get_user_fail string.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class UserInfoCallback implements AccountCallback2 {
    final Qihoo360Sdk sdk;

    UserInfoCallback(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onSuccess(UserSession session) {
        // A session with no game user id counts as a failure, the same as onFailure.
        if (session == null || !session.hasGogameUserId()) {
            this.sdk.resultListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
            return;
        }
        LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "登录成功！");
        LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "返回,360UserID:" + session.getSdkUserId() + ",GoUserID:" + session.getGogameUserId());
        // Copied field by field into the instance that loginWithToken created, because
        // buildOrderInfo reads these values later. If a logout has nulled userSession in the
        // meantime, the copy is skipped but success is still reported.
        if (this.sdk.userSession != null) {
            this.sdk.userSession.setAccessToken(session.getAccessToken());
            this.sdk.userSession.setSdkUserId(session.getSdkUserId());
            this.sdk.userSession.setGogameUserId(session.getGogameUserId());
            this.sdk.userSession.setLoginName(session.getLoginName());
            this.sdk.userSession.setLoginTime(session.getLoginTime());
            this.sdk.userSession.setSessionId(session.getSessionId());
        }
        // Stored in the INSTALLATION preferences under the key LogTime.
        PreferenceUtil.put(this.sdk.context, "INSTALLATION", "LogTime", session.getLoginTime());
        Bundle bundle = new Bundle();
        bundle.putString("Account", session.getLoginName());
        bundle.putString("UserId", session.getGogameUserId());
        this.sdk.resultListener.onSuccess(bundle);
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.sdk.resultListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
    }
}
