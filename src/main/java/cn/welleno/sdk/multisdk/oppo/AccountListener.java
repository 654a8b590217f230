/*
 * Completes the login chain by reporting the account service's result to the adapter's
 * loginListener. A non-null session becomes a Bundle holding the login name and platform user id.
 * An error or a null session becomes failure code 1000 with a localized resource string.
 */
package cn.welleno.sdk.multisdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class AccountListener implements AccountCallback2 {
    final OppoSdkAdapter adapter;

    AccountListener(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The service's own code and message are dropped, so callers always see 1000 and the same
        // resource text, whatever went wrong.
        if (adapter.loginListener != null) {
            adapter.loginListener.onFailture(1000,
                    ResUtil.getString(adapter.activity, "get_user_fail"));
        }
    }

    @Override
    public void onSuccess(UserSession userSession) {
        if (userSession != null) {
            // The log shows both ids, but only the platform id (getGogameUserId) goes into the
            // Bundle; the SDK-side id is logged only.
            LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG, "登录成功！返回,OppoUserID:"
                    + userSession.getSdkUserId() + ",PlatformUserID:"
                    + userSession.getGogameUserId());
            // 为计费上报记录登录时间
            PreferenceUtil.put(adapter.activity, "INSTALLATION", "LogTime",
                    userSession.getLoginTime());
            // Keys "Account" and "UserId" are what the login listener reads; renaming them breaks
            // the caller.
            Bundle userBundle = new Bundle();
            userBundle.putString("Account", userSession.getLoginName());
            userBundle.putString("UserId", userSession.getGogameUserId());
            if (adapter.loginListener != null) {
                adapter.loginListener.onSuccess(userBundle);
            }
        } else {
            // A null session is reported exactly like onFailure, so the listener cannot tell the
            // two apart.
            if (adapter.loginListener != null) {
                adapter.loginListener.onFailture(1000,
                        ResUtil.getString(adapter.activity, "get_user_fail"));
            }
        }
    }
}
