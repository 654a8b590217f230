/*
 * Receives the result of an SDK initialisation through IResponse and acts on its code. A code of 0
 * logs success and opens the game activity, while any other code only logs a failure.
 * handleResponse and onResponse run the same switch; onResponse is the IResponse entry point and
 * ignores extraData.
 */
package cn.welleno.sdk.multisdk.baidu;

import android.content.Intent;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.baidu.gamesdk.IResponse;

final class InitResponseHandler implements IResponse {
    final InitBDActivity activity;

    InitResponseHandler(InitBDActivity activity) {
        this.activity = activity;
    }

    private void handleResponse(int resultCode, String resultMsg) {
        switch (resultCode) {
            case -10:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化失败:" + resultMsg);
                break;
            case 0:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化成功:" + resultMsg);
                activity.startActivity(new Intent("org.cocos2dx.lua.Cocos2dxActivity"));
                break;
            default:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化失败-default:" + resultMsg);
                break;
        }
    }

    public final void onResponse(int resultCode, String resultMsg, Object extraData) {
        switch (resultCode) {
            // -10 and every other nonzero code take the same path: a log line and nothing started.
            case -10:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化失败:" + resultMsg);
                break;
            case 0:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化成功:" + resultMsg);
                // An implicit intent resolved by its action name, so some activity must declare
                // that action in its manifest or startActivity throws.
                activity.startActivity(new Intent("org.cocos2dx.lua.Cocos2dxActivity"));
                break;
            default:
                LogUtil.log(LogUtil.LEVEL_INFO, "InitBaidu", "初始化失败-default:" + resultMsg);
                break;
        }
    }
}
