/*
 * Adds a post that reads an order number out of the server's reply for a PayCallback2, and reuses
 * send and parse from HttpClient.
 */
package cn.welleno.sdk.gosdk.http;

import android.content.Context;

import cn.welleno.sdk.core.http.HttpCallback;
import cn.welleno.sdk.gosdk.callback.PayCallback2;

import org.json.JSONObject;

/**
 * Asks the GoGame server for an order number and hands it on.
 */
public class OrderHttpClient extends HttpClient {

    /**
     * Overloads HttpClient.post by callback type, so a PayCallback2 argument selects this method.
     */
    public void post(Context context, String url, String data, final PayCallback2 callback) {
        send(context, url, data, new HttpCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResponse(String response) {
                JSONObject json = parse(response);
                if (json == null) {
                    // A null reply, a reply of "500" or a reply that is not JSON is reported as
                    // code -1.
                    callback.onFailure(-1, "网络异常，请稍后重试");
                } else if (json.optInt("code") == 1 && json.optJSONObject("data") != null) {
                    // optString gives an empty string when data has no order_number, so a success
                    // can carry an empty order number.
                    callback.onSuccess(json.optJSONObject("data").optString("order_number"));
                } else {
                    callback.onFailure(json.optInt("code"), json.optString("msg"));
                }
            }
        });
    }
}
