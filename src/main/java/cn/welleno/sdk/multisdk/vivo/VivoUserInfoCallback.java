/*
 * Reports the vendor-flow server login result to VivoSdkProvider.loginListener. A session with a
 * game user ID stores its login time under INSTALLATION/LogTime and returns Account and UserId in
 * a Bundle. A null session, a session without that ID, or onFailure all report code 1000 with the
 * get_user_fail string. No branch reports anything when no listener is set.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final  class VivoUserInfoCallback implements AccountCallback2 {
    @Override
    public final void onSuccess(UserSession userSession) {
        if(userSession!=null && userSession.hasGogameUserId()) {
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "登录成功！返回,UserID:" + userSession.getSdkUserId() + ",GoUserID:" + userSession.getGogameUserId());
            PreferenceUtil.put(VivoSdkProvider.context, "INSTALLATION", "LogTime", userSession.getLoginTime());
            Bundle b = new Bundle();
            b.putString("Account", userSession.getLoginName());
            b.putString("UserId", userSession.getGogameUserId());
            if (VivoSdkProvider.loginListener != null)
                VivoSdkProvider.loginListener.onSuccess(b);
        }else if (VivoSdkProvider.loginListener != null)
            VivoSdkProvider.loginListener.onFailture(1000,ResUtil.getString(VivoSdkProvider.context, "get_user_fail"));
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (VivoSdkProvider.loginListener != null)
            VivoSdkProvider.loginListener.onFailture(1000, ResUtil.getString(VivoSdkProvider.context, "get_user_fail"));
    }
}
