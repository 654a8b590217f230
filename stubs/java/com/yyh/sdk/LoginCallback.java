// Stand-in for the yyh SDK's sign-in callback.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;

public interface LoginCallback {
    void onLoginCancel();

    void onLoginSuccess(Activity activity, Account account);
}
