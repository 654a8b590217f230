/*
 * Handles the YYH SDK init result. An error clears initialized, so the next login retries init,
 * and reports code 1000. Success starts login and shows the toolbar if a user is already logged
 * in.
 */
package cn.welleno.sdk.multisdk.yyh;

import android.app.Activity;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.yyh.sdk.InitCallback;
import com.yyh.sdk.YYHSDKAPI;

final class InitListener implements InitCallback {
    final YyhSdkProvider outer;
    InitListener(YyhSdkProvider p) {
        outer = p;
    }
    public final void onError(String msg) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "初始化失败：" + msg);
        outer.initialized = false;
        if (outer.loginListener != null)
            outer.loginListener.onFailture(1000, ResUtil.getString(outer.context, "get_user_fail"));
    }

    public final void onFinish() {
        outer.startLogin();
        if (YYHSDKAPI.isLogined((Activity) outer.context))
            YYHSDKAPI.showToolbar(true);
    }
}
