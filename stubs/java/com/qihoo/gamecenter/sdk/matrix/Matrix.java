// Stand-in for the Qihoo 360 channel SDK's Matrix entry: answers the sign-in, pay and quit pages
// that the callers invoke by "function_code", with what standin.ChannelUser says the user does.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ChannelUser;

public final class Matrix {
    private static final int LOGIN = 257;
    private static final int PAY = 1025;
    private static final int QUIT = 2050;

    private Matrix() {
    }

    public static void init(Activity activity) {
    }

    public static void destroy(Context context) {
    }

    /** Delivers the page's answer to callback; a page started without a callback answers nothing. */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            switch (intent.getIntExtra("function_code", 0)) {
                case LOGIN:
                    if (ChannelUser.account() == null) {
                        answer.put("errno", -1).put("errmsg", "login cancelled");
                    } else {
                        // the authorization code names the channel user; the GoGame server resolves it
                        answer.put("errno", 0).put("data", new JSONObject().put("code", ChannelUser.userId()));
                    }
                    break;
                case PAY:
                    if (ChannelUser.paid()) {
                        answer.put("error_code", 0).put("error_msg", "paid");
                    } else {
                        answer.put("error_code", 1).put("error_msg", "pay cancelled");
                    }
                    break;
                case QUIT:
                    // the user picks "quit" (which 2) on the quit page
                    answer.put("which", 2);
                    break;
                default:
                    return;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onFinished(answer.toString());
    }
}
