/*
 * Extends the base request with the game's user id and the extra order text; buildRequest merges
 * both into the base JSON and returns that as a string.
 */
package cn.welleno.sdk.gosdk.bean;

import cn.welleno.sdk.core.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed request for a GoGame order number: the game's user and its own order text.
 */
public class OrderParams extends BaseRequest {
    private String userId;
    private String extra;

    public OrderParams(String appId, String channelId, String platformId) {
        super(appId, channelId, platformId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String buildRequest() {
        JSONObject data = toJsonObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset user id or extra is
            // left out of the request.
            data.put("user_id", userId);
            data.put("extra", extra);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request is still returned without
            // that key.
            e.printStackTrace();
        }
        return data.toString();
    }
}
