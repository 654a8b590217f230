/*
 * Handles the first step of the SDK login and, on success, asks the SDK for user info, whose
 * result goes to UserInfoCallback.
 */
package cn.welleno.sdk.multisdk.oppo;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;

final class LoginCallback implements ApiCallback {
    final OppoSdkAdapter adapter;

    LoginCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onFailure(String content, int resultCode) {
        if (adapter.loginListener != null) {
            // Content and resultCode are ignored; the listener always receives code 1000.
            adapter.loginListener.onFailture(1000, "用户登录失败");
        }
    }

    public void onSuccess(String content, int resultCode) {
        // Uses the activity stored by login.
        GameCenterSDK.getInstance().doGetUserInfo(adapter.userInfoCallback, adapter.activity);
    }
}
