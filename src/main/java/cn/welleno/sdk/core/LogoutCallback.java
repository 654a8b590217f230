/*
 * Retry hook passed to the no-network dialog in SdkManager.logout, keeping the original arguments
 * so the logout can be replayed.
 */
package cn.welleno.sdk.core;

import android.content.Context;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.dialog.Callback;

final class LogoutCallback implements Callback {
    final SdkManager sdkManager;

    private final UserInfo info;

    private final Context context;

    private final ResultListener listener;

    LogoutCallback(SdkManager sdkManager, Context context, UserInfo userInfo, ResultListener listener) {
        this.sdkManager = sdkManager;
        this.context = context;
        this.info = userInfo;
        this.listener = listener;
    }

    @Override
    public final void onRetry() {
        // Re-enters logout, which checks connectivity again, so while still offline another dialog
        // appears.
        this.sdkManager.logout(this.context, this.info, this.listener);
    }

}
