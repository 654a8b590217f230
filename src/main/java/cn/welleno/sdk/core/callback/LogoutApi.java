package cn.welleno.sdk.core.callback;

import android.content.Context;

import cn.welleno.api.ResultListener;

public interface LogoutApi {

    /**
     * Switch-account entry (GoGameSDK.switchAccount). The outcome is delivered to the given ResultListener.
     */
    void switchAccount(Context context, ResultListener listener);
}
