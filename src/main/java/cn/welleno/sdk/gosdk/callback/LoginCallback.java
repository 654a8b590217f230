package cn.welleno.sdk.gosdk.callback;

import cn.welleno.sdk.gosdk.model.AccountData;

/**
 * The GoGame server's check of an account: the account's data, or the server's message.
 */
public interface LoginCallback {

    void onLoginResult(AccountData accountData);

    void onLoginError(String msg);
}
