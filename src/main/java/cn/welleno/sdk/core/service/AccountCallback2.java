package cn.welleno.sdk.core.service;

import cn.welleno.sdk.core.UserSession;

/**
 * The GoGame server's answer to a channel user's login: the GoGame session, or why there is none.
 */
public interface AccountCallback2 {

    void onSuccess(UserSession session);

    void onFailure(int code, String msg);
}
