/*
 * Receives the YYH login outcome for YyhSdkProvider. A cancel reports 1001 and an error reports
 * 1000, each only when loginListener is set. Success shows the toolbar and passes the account user
 * name, with an empty session ID, to the provider's server login.
 */
package cn.welleno.sdk.multisdk.yyh;

import android.app.Activity;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.appchina.model.ErrorMsg;
import com.appchina.usersdk.Account;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

final class LoginCallbackImpl implements LoginCallback {
    final YyhSdkProvider outer;

    LoginCallbackImpl(YyhSdkProvider p) {
        outer = p;
    }
    public final void onLoginCancel() {
        if (outer.loginListener != null)
            outer.loginListener.onFailture(1001, "用户取消登录");
    }

    public final void onLoginError(Activity activity, ErrorMsg errorMsg) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "登录失败:" + errorMsg.message);
        if (outer.loginListener != null)
            outer.loginListener.onFailture(1000, ResUtil.getString(outer.context, "get_user_fail"));
    }

    public final void onLoginSuccess(Activity activity, Account account) {
        YYHSDKAPI.showToolbar(true);
        outer.login("", account.userName);
    }
}
