package cn.welleno.sdk.core;

import android.content.Context;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.callback.RetryListener;
import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Handles a logout attempt's result. core.logoutRetries counts retries and is reset to 0 on success.
 */
final class LogoutResultListener implements RetryListener {

    final SdkManager core;
    private final ResultListener listener;
    private final Context context;
    private final UserInfo info;

    LogoutResultListener(SdkManager core, ResultListener listener, Context context, UserInfo info) {
        this.core = core;
        this.listener = listener;
        this.context = context;
        this.info = info;
    }

    @Override
    public final void onSuccess() {
        core.onLogoutSuccess();
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "GoGame logout success!");
        if (listener != null) {
            listener.onSuccess(null);
        }
        // Reset before resetLogout so the next logout starts with a fresh retry count.
        core.logoutRetries = 0;
        core.resetLogout();
    }

    @Override
    public final void onRetry() {
        // retry the logout while the attempt counter is at most 2
        if (core.logoutRetries <= 2) {

            core.logout(context, info, listener);
            // Raised after logout() is called, so counts 0, 1 and 2 each issue one more logout:
            // three retries at most.
            core.logoutRetries += 1;
        } else {
            core.resetLogout();
        }
    }
}
