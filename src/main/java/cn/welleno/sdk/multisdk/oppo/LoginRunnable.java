package cn.welleno.sdk.multisdk.oppo;

import com.nearme.gamecenter.open.api.GameCenterSDK;

final class LoginRunnable implements Runnable {
    final OppoSdkAdapter adapter;

    LoginRunnable(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs on the UI thread, and the result goes to LoginCallback.
        GameCenterSDK.getInstance().doLogin(adapter.loginCallback, adapter.activity);
    }
}
