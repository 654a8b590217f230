/*
 * Retry callback that restarts the login on the owning LoginView whenever onRetry fires; it keeps
 * no other state.
 */
package cn.welleno.sdk.gosdk.view;

import cn.welleno.sdk.gosdk.dialog.Callback;

final class LoginCallbackAdapter implements Callback {

    final LoginView loginView;

    LoginCallbackAdapter(LoginView loginView) {
        this.loginView = loginView;

    }

    @Override
    public final void onRetry() {
        loginView.login();
    }
}
