/*
 * Handles the SDK user info result in the login chain. On success it fetches the SDK access token
 * and passes it to loginWithToken. A failed request or an empty token is reported to loginListener
 * as code 1000.
 */
package cn.welleno.sdk.multisdk.oppo;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.oauth.model.UserInfo;

final class UserInfoCallback implements ApiCallback {
    final OppoSdkAdapter adapter;

    UserInfoCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onFailure(String content, int resultCode) {
        if (adapter.loginListener != null) {
            // The listener is notified before the SDK's content and code are logged as an error.
            adapter.loginListener.onFailture(1000, "获取用户数据失败!");
        }
        LogUtil.log(LogUtil.LEVEL_ERROR, OppoSdkAdapter.TAG,
                "content=" + content + ",code=" + resultCode);
    }

    public void onSuccess(String content, int resultCode) {
        // This SDK UserInfo is parsed from the response only to be logged; the login continues
        // with the access token, not with these fields.
        UserInfo userInfo = new UserInfo(content);
        // The token is fetched from the SDK singleton, not from the callback content, and is kept
        // on the adapter.
        adapter.accessToken = GameCenterSDK.getInstance().doGetAccessToken();
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG, userInfo.toString());
        // Emptiness is judged by LogUtil.isEmpty; an empty token stops the chain before the
        // account service is called.
        if (!LogUtil.isEmpty(adapter.accessToken)) {
            adapter.loginWithToken(adapter.accessToken);
        } else {
            if (adapter.loginListener != null) {
                adapter.loginListener.onFailture(1000, "获取用户数据错误!");
            }
        }
    }
}
