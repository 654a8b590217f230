// Stand-in for the OPPO (nearme) game center SDK's entry: init succeeds; sign-in, user info and
// coin payment answer with what standin.ChannelUser says the user does.
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import standin.ChannelUser;

public final class GameCenterSDK {
    private static GameCenterSDK instance;
    private static Context currentContext;

    private final GameCenterSettings settings;
    /** The signed-in user's account, null when none is signed in. */
    private String account;
    private String accessToken;

    private GameCenterSDK(GameCenterSettings settings) {
        this.settings = settings;
    }

    public static void init(GameCenterSettings settings, Context context) {
        instance = new GameCenterSDK(settings);
        currentContext = context;
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public static void setmCurrentContext(Context context) {
        currentContext = context;
    }

    public void doLogin(ApiCallback callback, Activity activity) {
        account = ChannelUser.account();
        if (account == null) {
            accessToken = null;
            callback.onFailure("login cancelled", -1);
            return;
        }
        // a fresh token; the secret names the channel user, whom the GoGame server looks up by it
        accessToken = json("oauth_token", UUID.randomUUID().toString(), "oauth_token_secret", ChannelUser.userId());
        callback.onSuccess("login success", 0);
    }

    public void doGetUserInfo(ApiCallback callback, Activity activity) {
        if (account == null) {
            callback.onFailure("not signed in", -1);
            return;
        }
        callback.onSuccess(json("id", ChannelUser.userId(), "nickname", account), 0);
    }

    /** The JSON text of oauth_token and oauth_token_secret of the sign-in, null before it. */
    public String doGetAccessToken() {
        return accessToken;
    }

    public void doShowSprite(Activity activity) {
    }

    public void doDismissSprite(Activity activity) {
    }

    public void doSubmitExtendInfo(ApiCallback callback, String extendInfo, Activity activity) {
        callback.onSuccess(extendInfo, 0);
    }

    public void doKebiPay(ApiCallback callback, PayInfo payInfo, Activity activity) {
        if (account != null && ChannelUser.paid()) {
            callback.onSuccess(payInfo.orderId, 0);
        } else {
            callback.onFailure("not paid", -1);
        }
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
