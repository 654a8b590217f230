package cn.welleno.sdk.core.callback;

import android.content.Context;

import cn.welleno.api.UserInfo;

public interface LoginApi {

    /**
     * Login entry taking a context and user info, with no result listener.
     */
    void login(Context context, UserInfo info);
}
