package cn.welleno.sdk.multisdk.game2324;

import android.content.Context;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.jiubang.game2324.LoginCallBack;

final class Game2324LoginCallback implements LoginCallBack {
    private final Context context;
    final Game2324Sdk sdk;

    Game2324LoginCallback(Game2324Sdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public final void callback(int resultCode, String uid, String sid) {
        // Only code 1 continues to the GO server, with sid passed first and uid second. Any other
        // code shows a toast and reports 1000 to the login listener.
        if (resultCode == 1) {
            LogUtil.logVerbose(Game2324Sdk.TAG, "Login to 2324 Success!");
            LogUtil.logVerbose(Game2324Sdk.TAG, "sid=" + sid);
            this.sdk.loginGoServer(sid, uid);
        } else {
            LogUtil.logToast(this.context, "登录失败！请退出游戏重试!");
            this.sdk.loginListener.onFailture(1000, ResUtil.getString(this.context, "get_user_fail"));
        }
    }
}
