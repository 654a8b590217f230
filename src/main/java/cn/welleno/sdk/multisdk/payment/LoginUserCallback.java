/*
 * Completes a GoPayClient login once the game server answers. A session with a game user id counts
 * as success: its login time is saved, and the login listener gets the account name and game user
 * id. The client then stores the account and builds the GamePayer and payment callback that later
 * payments use. A failure, a null session, or a session without a game user id reports code 1000
 * with the localized "get_user_fail" message.
 */
package cn.welleno.sdk.multisdk.payment;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.gionee.gamesdk.GamePayer;

final class LoginUserCallback implements AccountCallback2 {

    final GoPayClient payClient;

    LoginUserCallback(GoPayClient payClient) {
        this.payClient = payClient;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        // The server's code and message are not passed on; the listener always receives 1000.
        if (this.payClient.loginListener != null) {
            this.payClient.loginListener.onFailture(1000, ResUtil.getString(this.payClient.context, "get_user_fail"));
        }
    }

    @Override
    public final void onSuccess(UserSession session) {
        if (session != null && session.hasGogameUserId()) {
            LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "登录成功！" + "返回" + "," + "UserID:" + session.getSdkUserId() + "," + "GoUserID:" + session.getGogameUserId());
            PreferenceUtil.put(payClient.context, "INSTALLATION", "LogTime", session.getLoginTime());
            Bundle loginBundle = new Bundle();
            loginBundle.putString("Account", session.getLoginName());
            loginBundle.putString("UserId", session.getGogameUserId());
            this.payClient.account = session.getLoginName();
            if (this.payClient.loginListener != null) {
                this.payClient.loginListener.onSuccess(loginBundle);
            }
            // Created only here, so a payment can only reach GamePayer after a successful login;
            // the client context must be an Activity.
            this.payClient.gamePayer = new GamePayer((Activity) this.payClient.context);
            this.payClient.payCallback = new cn.welleno.sdk.multisdk.payment.GamePayResultCallback(this, this.payClient.gamePayer);
        } else {
            if (this.payClient.loginListener != null) {
                this.payClient.loginListener.onFailture(1000, ResUtil.getString(this.payClient.context, "get_user_fail"));
            }
        }
    }
}
