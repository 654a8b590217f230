/*
 * Runs on the UI thread after JoloChannel.login posts it. On first use it initializes the Jolo SDK
 * and registers the channel for account and pay results, then opens Jolo's login; later runs only
 * open the login.
 */
package cn.welleno.sdk.multisdk.crypto;

import com.jolo.sdk.JoloSDK;

import cn.welleno.sdk.gosdk.util.LogUtil;

final class LoginTask implements Runnable {
    final JoloChannel channel;

    LoginTask(JoloChannel joloChannel) {
        channel = joloChannel;
    }

    @Override
    public final void run() {
        if (channel.initialized) {
            channel.login();
            return;
        }
        LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "appid:" + channel.gameConfig.getAppId());
        JoloSDK.initJoloSDK(channel.context, channel.gameConfig.getAppId());
        JoloSDK.initCallBack(channel, channel);
        channel.initialized = true;
        channel.login();
    }
}
