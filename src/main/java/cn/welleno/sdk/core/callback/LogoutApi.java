package cn.welleno.sdk.core.callback;

import android.content.Context;

import cn.welleno.api.ResultListener;

public interface LogoutApi {

    /**
     * Logout entry. The outcome is delivered to the given ResultListener.
     */
    void logout(Context context, ResultListener listener);
}
