/*
 * Receives the GO server login result for the 2324 channel and reports it to the listener that
 * Game2324Sdk.login stored. A session with a GO user ID becomes a success Bundle; anything else
 * becomes code 1000.
 */
package cn.welleno.sdk.multisdk.game2324;

import android.os.Bundle;

import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class Game2324UserCallback implements AccountCallback2 {

    final Game2324Sdk sdk;

    Game2324UserCallback(Game2324Sdk game2324Sdk) {
        this.sdk = game2324Sdk;
    }

    @Override
    public void onFailure(int code, String msg) {
        // loginListener is not null-checked, so login must have set it before this runs.
        sdk.loginListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
        return;
    }

    @Override
    public void onSuccess(UserSession session) {
        // A null session, or one without a GO user ID, falls to the same 1000 failure as
        // onFailure.
        if (session != null && session.hasGogameUserId()) {
            LogUtil.log(LogUtil.LEVEL_DEBUG, Game2324Sdk.TAG, "登录成功！返回,2324 UserID:" + session.getSdkUserId() + ",GoUserID:" + session.getGogameUserId());

            // 存储登录时间
            PreferenceUtil.put(this.sdk.context, "INSTALLATION", "LogTime", session.getLoginTime());
            // Account holds the login name and UserId holds the GO user ID, not the 2324 SDK user
            // ID logged above.
            Bundle bundle = new Bundle();
            // 设置用户名
            bundle.putString("Account", session.getLoginName());
            // 设置用户ID
            bundle.putString("UserId", session.getGogameUserId());
            sdk.loginListener.onSuccess(bundle);
            return;
        } else {
        	sdk.loginListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
        }


    }
}
