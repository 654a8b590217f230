/*
 * Handles the 360 login result. The authorization code is taken from the returned data by
 * QihooLauncher.parseAuthCode; when one is found, login continues through sdk.loginWithToken with
 * an empty second argument. When none is found, the error is logged and a ConfirmDialog is shown
 * whose action retries with this callback.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.text.TextUtils;

import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.multisdk.qihoo.launch.QihooLauncher;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class LoginCallback implements IDispatcherCallback {
    final Qihoo360Sdk sdk;

    LoginCallback(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    public final void onFinished(String data) {
        // the data carries the authorization code, so it is not written to the log
        LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "mLoginCallback");
        String authorizationCode = QihooLauncher.parseAuthCode(sdk.context, data);
        // TextUtils.isEmpty treats null and "" alike, so both lead to the retry dialog.
        if (!TextUtils.isEmpty(authorizationCode)) {
            // The return stops the error log and the retry dialog from following a successful
            // code.
            sdk.loginWithToken(authorizationCode, "");
            return;
        }
        LogUtil.log(LogUtil.LEVEL_ERROR, "GameSDK_360", "authorizationCode is null");
        // The retry action is given this callback so that a retry sends its result back here.
        new ConfirmDialog(sdk.context, new LoginRetryAction(this)).show();
    }
}
