/*
 * Receives the server login result that JoloChannel requests after Jolo's account check, and
 * reports it to loginListener. Any server failure, or a session without a gogame user id, becomes
 * error 1000 with the get_user_fail string. On success it stores the login time in preferences and
 * returns the login name and the gogame user id, not the SDK user id.
 */
package cn.welleno.sdk.multisdk.crypto;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class UserLoginCallback implements AccountCallback2 {
    final JoloChannel channel;

    UserLoginCallback(JoloChannel joloChannel) {
        channel = joloChannel;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (channel.loginListener != null) {
            channel.loginListener.onFailture(1000, ResUtil.getString(channel.context, "get_user_fail"));
        }
    }

    @Override
    public final void onSuccess(UserSession userSession) {
        if (userSession == null || !userSession.hasGogameUserId()) {
            if (channel.loginListener != null) {
                channel.loginListener.onFailture(1000, ResUtil.getString(channel.context, "get_user_fail"));
            }
            return;
        }
        LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "登录成功！返回,UserID:" + userSession.getSdkUserId() + ",GoUserID:" + userSession.getGogameUserId());
        // Saves the login time under key LogTime in the INSTALLATION preferences.
        PreferenceUtil.put(channel.context, "INSTALLATION", "LogTime", userSession.getLoginTime());
        Bundle bundle = new Bundle();
        bundle.putString("Account", userSession.getLoginName());
        bundle.putString("UserId", userSession.getGogameUserId());
        if (channel.loginListener != null) {
            channel.loginListener.onSuccess(bundle);
        }
    }
}
