/*
 * Runs when the logout dialog reports back: it clears the user info the 2324 manager holds, then
 * passes the result code and text unchanged to the caller's listener.
 */
package cn.welleno.sdk.multisdk.game2324;

import cn.welleno.api.SDKCallBackListener;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class Game2324LogoutCallback implements SDKCallBackListener {
    private final SDKCallBackListener listener;
    final Game2324Sdk sdk;

    Game2324LogoutCallback(Game2324Sdk sdk, SDKCallBackListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void onCallBack(int resultCode, String result) {
        // Both steps depend on manager; when it is null, the caller's listener is not called from
        // here.
        if (this.sdk.manager != null) {
            // 清理2324平台记录的用户信息
            LogUtil.log(Game2324Sdk.TAG, "2324 SDK logout success!");
            this.sdk.manager.ClearUserInfo();
            this.listener.onCallBack(resultCode, result);
        }
    }
}
