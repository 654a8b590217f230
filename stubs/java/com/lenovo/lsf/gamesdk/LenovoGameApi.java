// Stand-in for the Lenovo game SDK (com.lenovo.lsf.gamesdk): init, auto sign-in, pay and quit.
// Sign-in answers with a token for standin.ChannelUser's account (none: not signed in, as a cancel);
// pay answers 1001 (paid) only when ChannelUser says the user pays, else 1003 (cancelled).
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.ChannelUser;

public final class LenovoGameApi {
    private static String appId;

    private LenovoGameApi() {
    }

    public interface IAuthResult {
        void onFinished(boolean success, String data);
    }

    public interface IPayResult {
        void onPayResult(int resultCode, String data, String message);
    }

    public interface IQuitCallback {
        void onFinished(String message);
    }

    public static final class GamePayRequest {
        final Map<String, Object> params = new HashMap<String, Object>();

        public void addParam(String key, Object value) {
            params.put(key, value);
        }
    }

    public static void doInit(Activity activity, String id) {
        appId = id;
    }

    /** On success, data is the sign-in token: the channel's user id of the account. */
    public static void doAutoLogin(Activity activity, IAuthResult callback) {
        String account = appId == null ? null : ChannelUser.account();
        if (account == null)
            callback.onFinished(false, "not signed in");
        else
            callback.onFinished(true, ChannelUser.userId());
    }

    public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult callback) {
        Object order = request.params.get("exorderno");
        if (ChannelUser.paid())
            callback.onPayResult(1001, String.valueOf(order), "paid");
        else
            callback.onPayResult(1003, String.valueOf(order), "cancelled");
    }

    public static void doQuit(Activity activity, IQuitCallback callback) {
        callback.onFinished("quit");
    }
}
