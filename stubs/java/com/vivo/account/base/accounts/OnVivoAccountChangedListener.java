// Stand-in for the vivo account SDK's account listener: told of a sign-in by the stand-in LoginActivity.
package com.vivo.account.base.accounts;

public interface OnVivoAccountChangedListener {
    void onAccountLogin(String name, String openid, String authToken);

    void onAccountRemove(boolean hasLogined);
}
