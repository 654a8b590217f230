/*
 * Logs the outcome of a data submission; both the result path and the network-error path cancel
 * core.http before logging, so the shared request is stopped whichever way it ends.
 */
package cn.welleno.sdk.core;

import cn.welleno.sdk.gosdk.callback.ResultCallback;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class SubmitDataCallback implements ResultCallback {

    final SdkManager core;

    SubmitDataCallback(SdkManager core) {
        this.core = core;
    }

    @Override
    public final void onResult(int code, String message) {
        core.http.cancel();
        // Only code 1 counts as success; every other code, zero included, is logged at error
        // level.
        if (code == 1) {
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "SubmitData Success!code=" + code + ",msg=" + message);
        } else {
            LogUtil.log(LogUtil.LEVEL_ERROR, "GoGameSDK", "SubmitData is Fail!code=" + code + ",msg=" + message);
        }
    }

    @Override
    public final void onNetError(int code, String message) {
        core.http.cancel();
        LogUtil.log(LogUtil.LEVEL_ERROR, "GoGameSDK", "SubmitData is Fail!netErrorCode=" + code + ",netErrorMsg=" + message);
    }
}
