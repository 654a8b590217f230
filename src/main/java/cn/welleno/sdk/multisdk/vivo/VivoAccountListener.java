/*
 * Receives account-login events from the vendor account manager, logs the name and openid, and
 * passes the token and openid to VivoSdkProvider.login; account removal is ignored.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.util.Log;

import com.vivo.account.base.accounts.OnVivoAccountChangedListener;

final class VivoAccountListener implements OnVivoAccountChangedListener {
    @Override
    public final void onAccountLogin(String name, String openid, String authToken) {
        Log.d(VivoSdkProvider.TAG,"name=" + name + ", openid=" + openid);
        VivoSdkProvider.login(authToken, openid);
    }

    @Override
    public final void onAccountRemove(boolean hasLogined) {

    }
}
