// Stand-in for the OPPO (nearme) SDK's user info, read from the JSON text that doGetUserInfo
// answers with.
package com.nearme.oauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    private String id;
    private String nickname;

    public UserInfo(String content) {
        try {
            JSONObject json = new JSONObject(content);
            id = json.optString("id", null);
            nickname = json.optString("nickname", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "UserInfo [id=" + id + ", nickname=" + nickname + "]";
    }
}
