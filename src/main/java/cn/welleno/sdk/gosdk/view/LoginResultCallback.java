/*
 * Receives the outcome of a LoginView login request and updates that view. Every path re-enables
 * the login button and dismisses its loading dialog. A non-null account is passed to the result
 * listener as a bundle, saved in preferences with its login time, and announced by toast, and then
 * the view is closed. A null account or an error only shows a failure toast, so the view stays
 * open for another try.
 */
package cn.welleno.sdk.gosdk.view;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.model.AccountData;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;

final class LoginResultCallback implements LoginCallback {

    final LoginView loginView;

    LoginResultCallback(LoginView loginView) {
        super();
        this.loginView = loginView;
    }

    @Override
    public void onLoginResult(AccountData accountData) {
        loginView.loginButton.setEnabled(true);
        DialogUtil.dismiss(loginView.loadingDialog);
        if (accountData != null) {
            Bundle loginData = new Bundle();
            loginData.putString("UserId", accountData.getUserId());
            loginData.putString("Account", accountData.getAccount());
            loginView.resultListener.onSuccess(loginData);
            accountData.setContext(loginView.context);
            LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Login Success!userid=" + accountData.getUserId() + ",loginTime=" + accountData.getLoginTime());
            // The account is saved under "Account", and its login time goes to "LogTime" in the
            // "INSTALLATION" store; both writes happen after the listener has already been told of
            // the success.
            PreferenceUtil.saveAccount(loginView, accountData, "Account");
            // 记录上一次登录时间
            PreferenceUtil.put(loginView, "INSTALLATION", "LogTime", accountData.getLoginTime());
            LogUtil.showToast(loginView, "登录成功！登录账号为 " + accountData.getAccount() + " 请牢记！");
            loginView.finish();
        } else {
            LogUtil.showToast(loginView, "登录失败！ 请重试");
        }

    }

    @Override
    public void onLoginError(String msg) {
        loginView.loginButton.setEnabled(true);
        DialogUtil.dismiss(loginView.loadingDialog);
        LogUtil.showToast(loginView, "登录失败！ " + msg);
    }
}
