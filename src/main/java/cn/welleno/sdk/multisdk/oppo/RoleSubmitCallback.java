/*
 * Receives the SDK result of a role data submission and only logs it; nothing is passed back to
 * the game.
 */
package cn.welleno.sdk.multisdk.oppo;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nearme.gamecenter.open.api.ApiCallback;

final class RoleSubmitCallback implements ApiCallback {
    final OppoSdkAdapter adapter;

    RoleSubmitCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only the content is logged on failure; resultCode is dropped.
     */
    public void onFailure(String content, int resultCode) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG, "提交角色数据失败:" + content);
    }

    public void onSuccess(String content, int resultCode) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG,
                "提交角色数据成功:" + content + "#" + resultCode);
    }
}
