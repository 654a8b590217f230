// Stand-in for the vivo account SDK's sign-in activity: signs in as standin.ChannelUser's account
// (none: cancelled), tells the registered account listener and finishes with the result code.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.account.base.accounts.VivoAccountManager;

import java.util.UUID;

import standin.ChannelUser;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = ChannelUser.account();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            VivoAccountManager.getInstance(this).accountLogin(account, ChannelUser.userId(), UUID.randomUUID().toString());
            setResult(RESULT_OK);
        }
        finish();
    }
}
