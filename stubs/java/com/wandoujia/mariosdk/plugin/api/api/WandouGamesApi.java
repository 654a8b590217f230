// Stand-in for the Wandoujia (mario) SDK's games API: init succeeds; sign-in and pay answer with
// what standin.ChannelUser says the user does.
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.UUID;

import standin.ChannelUser;

public final class WandouGamesApi {
    private boolean logEnabled;
    private boolean signedIn;

    private WandouGamesApi() {
    }

    public static void initPlugin(Context context, long appId, String appKey) {
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void init(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void login(OnLoginFinishedListener listener) {
        signedIn = ChannelUser.account() != null;
        if (!signedIn) {
            listener.onLoginFinished(LoginFinishType.CANCEL, null);
            return;
        }
        listener.onLoginFinished(LoginFinishType.LOGIN,
                new UnverifiedPlayer(ChannelUser.userId(), UUID.randomUUID().toString()));
    }

    public void pay(Activity activity, String productName, long amount, String orderId, OnPayFinishedListener listener) {
        if (signedIn && ChannelUser.paid()) {
            listener.onPaySuccess(new PayResult());
        } else {
            listener.onPayFail(new PayResult());
        }
    }

    public static final class Builder {
        public Builder(Context context, long appId, String appKey) {
        }

        public WandouGamesApi create() {
            return new WandouGamesApi();
        }
    }
}
