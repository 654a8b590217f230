package cn.welleno.sdk.multisdk.yyh;

import android.app.Activity;

import cn.welleno.sdk.gosdk.util.LogUtil;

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

    }

    public final void onLoginError(Activity activity, ErrorMsg errorMsg) {
        LogUtil.log(LogUtil.enabled, "GoGameSDK", "登录失败:" + errorMsg.message);

    }

    public final void onLoginSuccess(Activity activity, Account account) {
        YYHSDKAPI.showToolbar(true);
        outer.login("", account.userName);
    }
}
