/*
 * Retry action for a dialog shown during login: it opens the SDK login screen again through
 * Qihoo360Sdk.startLogin, using the orientation of the SDK's stored context at retry time.
 */
package cn.welleno.sdk.multisdk.qihoo;

import cn.welleno.sdk.gosdk.dialog.Callback;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class LoginRetryAction implements Callback {
    final LoginCallback loginCallback;

    LoginRetryAction(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onRetry() {
        Qihoo360Sdk sdk = this.loginCallback.sdk;
        sdk.startLogin(LogUtil.isLandscape(sdk.context));
    }
}
