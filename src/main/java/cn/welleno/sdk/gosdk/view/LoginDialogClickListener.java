/*
 * Dialog button handler that reports a user-cancelled login to the LoginView's result listener
 * with code 1001, then dismisses the dialog and closes the view.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final LoginView loginView;

    LoginDialogClickListener(LoginView loginView) {
        this.loginView = loginView;

    }

    public final void onClick(DialogInterface dialog, int which) {
        loginView.resultListener.onFailture(1001, "用户取消登录");
        dialog.dismiss();
        loginView.finish();
    }
}
