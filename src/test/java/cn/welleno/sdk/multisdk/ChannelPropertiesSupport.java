package cn.welleno.sdk.multisdk;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import standin.ChannelUser;

/** SdkTestSupport with the channel tests' login and pay steps. */
public abstract class ChannelPropertiesSupport extends SdkTestSupport {

    /** Logs in through the channel as account; returns the GoGame user id the game heard. */
    protected String login(GoGameSDK sdk, String account) {
        ChannelUser.signIn(account);
        Heard heard = new Heard();
        sdk.login(activity, heard);
        await(() -> heard.calls > 0);
        return heard.bundle.getString("UserId");
    }

    /** Pays amount for productId, then waits until the game has heard calls results. */
    protected Heard pay(GoGameSDK sdk, String userId, String productId, double amount, int calls) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId(productId);
        pay.setProductName("元宝");
        pay.setProductMsg("60 yuanbao");
        pay.setAmount(amount);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls >= calls);
        return heard;
    }
}
