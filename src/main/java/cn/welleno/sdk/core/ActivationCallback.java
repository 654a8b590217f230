/*
 * Handles the server's activation result: code 1 stores "1" as the INSTALLATION preference "code"
 * and logs success, and code 2 shows an unauthorised-app toast; any other code does nothing.
 */
package cn.welleno.sdk.core;

import android.content.Context;

import cn.welleno.sdk.gosdk.callback.ResultCallback;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;

final class ActivationCallback implements ResultCallback {
    final SdkManager core;
    private final Context context;

    ActivationCallback(SdkManager core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 1) {
            //更新激活 状态
            PreferenceUtil.put(context, "INSTALLATION", "code", String.valueOf(code));

            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "成功激活游戏");
        } else if (code == 2) {
            LogUtil.showToast(context, "APP激活失败！您的APP未授权！请检查APPID与APPKEY！");
        }
    }

    /**
     * Network errors are ignored: nothing is stored, logged or shown, so the stored activation
     * state stays unchanged.
     */
    @Override
    public final void onNetError(int code, String msg) {

    }
}
