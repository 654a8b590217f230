/*
 * Posts a signed activation body to the server and turns the JSON reply into a session for the
 * callback. A reply counts as a success only when its code is 1 and it has a data object.
 */
package cn.welleno.sdk.core.service;

import android.content.Context;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.http.HttpCallback;
import cn.welleno.sdk.gosdk.http.HttpClient;

import org.json.JSONObject;

/**
 * Posts a channel user's signed activation to the GoGame server, which answers with the GoGame
 * session for that user.
 */
public class ActivationService {
    /**
     * The service keeps one client, so cancel() stops the latest request this service sent.
     */
    private final HttpClient http = new HttpClient();

    public void activate(Context context, String url, String data, final AccountCallback2 callback) {
        http.send(context, url, data, new HttpCallback() {
            // A cancelled request calls neither callback method.
            @Override
            public void onCancel() {
            }

            @Override
            public void onResponse(String response) {
                JSONObject json = HttpClient.parse(response);
                if (json == null) {
                    // A null reply, a reply of "500" or a reply that is not JSON all end here as
                    // code -1.
                    callback.onFailure(-1, "网络异常，请稍后重试");
                } else if (json.optInt("code") == 1 && json.optJSONObject("data") != null) {
                    callback.onSuccess(UserSession.fromJson(json.optJSONObject("data")));
                } else {
                    // A reply with code 1 but no data object also lands here and reports code 1
                    // with the server's message.
                    callback.onFailure(json.optInt("code"), json.optString("msg"));
                }
            }
        });
    }

    public void cancel() {
        http.cancel();
    }
}
