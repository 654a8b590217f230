package cn.welleno.sdk.gosdk.http;

import android.content.Context;

import cn.welleno.sdk.core.http.HttpCallback;
import cn.welleno.sdk.core.http.HttpTask;
import cn.welleno.sdk.gosdk.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a request to the GoGame server through an HttpTask and hands its answer on. The server
 * answers a JSON object {"code": N, "msg": "...", "data": {...}}.
 */
public class HttpClient {
    private HttpTask task;

    public void post(Context context, String url, String data, final ResultCallback callback) {
        send(context, url, data, new HttpCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResponse(String response) {
                JSONObject json = parse(response);
                if (json == null) {
                    callback.onNetError(-1, response);
                } else {
                    callback.onResult(json.optInt("code"), json.optString("msg"));
                }
            }
        });
    }

    /** Sends the request; cancel() then stops the latest one. */
    public void send(Context context, String url, String data, HttpCallback callback) {
        task = new HttpTask(context);
        task.send(url, data, callback);
    }

    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /** The server's answer as JSON, or null when there was none (network error, HTTP 500, not JSON). */
    public static JSONObject parse(String response) {
        if (response == null || response.equals("500")) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }
}
