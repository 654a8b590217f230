/*
 * Receives the 2324 SDK init result from Game2324Sdk's constructor and logs the manager's channel
 * ID when the code is 1; any other code is ignored.
 */
package cn.welleno.sdk.multisdk.game2324;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.jiubang.game2324.InitCallBack;

final class Game2324InitCallback implements InitCallBack {
    final Game2324Sdk sdk;

    Game2324InitCallback(Game2324Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void callback(int resultCode) {
        if (resultCode == 1) {
            LogUtil.logVerbose(Game2324Sdk.TAG, "Init 2324 SDK Success!channelID=" + this.sdk.manager.getChannelid());
        }
    }
}
