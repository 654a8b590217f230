package cn.welleno.sdk.multisdk.m4399;

import static org.junit.Assert.assertEquals;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 26, the 4399 operate center. */
@RunWith(RobolectricTestRunner.class)
public class M4399SdkTest extends SdkTestSupport {
    private GoGameSDK sdk;

    /** The role the game hands on after the player signed in to 4399 and the GoGame server. */
    private UserInfo login() {
        ChannelUser.signIn("player4399");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        UserInfo user = new UserInfo();
        user.setUserId(login.bundle.getString("UserId"));
        user.setZoneId(3);
        return user;
    }

    private Heard pay(UserInfo user) {
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(30.0);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls > 1);
        return heard;
    }

    @Test
    public void loginRechargeAndQuit() {
        sdk = initChannel(26);
        sdk.login(activity, new Heard());
        assertEquals(1, server.requests("IGameActivation").size());
        UserInfo user = login();
        sdk.submitRoleData(activity, user);

        Heard unpaid = pay(user);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        ChannelUser.setPaid(true);
        Heard paid = pay(user);
        assertEquals(2000, paid.bundle.getInt("Key"));

        Heard quit = new Heard();
        sdk.logout(activity, user, quit);
        await(() -> quit.calls > 0);
        assertEquals(0, quit.code);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void switchAccountLogsOutOfGoGameAndSignsInAgain() {
        sdk = initChannel(26);
        UserInfo user = login();
        Heard switched = new Heard();
        sdk.switchAccount(activity, user, switched);
        await(() -> switched.calls == 2);
        assertEquals(0, switched.code);
        assertEquals(1, server.requests("IGameLogout").size());
    }
}
