// Stand-in for the yyh SDK's account callback: told when a sign-in changes the signed-in account.
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {
    void onSwitchAccount(Account previous, Account current);
}
