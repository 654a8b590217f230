/*
 * Dialog cancel listener that forwards a cancel to the LoginView's HTTP login callback, and does
 * nothing when no callback has been set.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {

    final LoginView loginView;

    LoginCancelListener(LoginView loginView) {
        this.loginView = loginView;

    }

    public final void onCancel(DialogInterface dialog) {
        if (loginView.loginHttpCallback != null) {
            loginView.loginHttpCallback.onCancel();
        }
    }
}
