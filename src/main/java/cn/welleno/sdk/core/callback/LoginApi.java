package cn.welleno.sdk.core.callback;

import android.content.Context;

import cn.welleno.api.UserInfo;

public interface LoginApi {

    /**
     * Tells the channel the role the player entered the game with (GoGameSDK.submitRoleData); no result.
     */
    void submitRoleData(Context context, UserInfo info);
}
