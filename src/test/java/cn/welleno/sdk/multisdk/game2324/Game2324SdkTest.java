package cn.welleno.sdk.multisdk.game2324;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

/** usesdk 14, 2324: init, sign-in, GoGame order then the 2324 recharge, logout clearing the 2324 user. */
@RunWith(RobolectricTestRunner.class)
public class Game2324SdkTest extends SdkTestSupport {

    private GoGameSDK sdk;

    private UserInfo login() {
        Heard heard = new Heard();
        sdk.login(activity, heard);
        await(() -> heard.calls > 0);
        UserInfo user = new UserInfo();
        user.setUserId(heard.bundle.getString("UserId"));
        return user;
    }

    private Heard pay(UserInfo user, boolean paid) {
        ChannelUser.setPaid(paid);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(6.0);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls > 1);
        return heard;
    }

    @Test
    public void loginKeepsTheChannelUserAndRechargeIsUnpaidUnlessPaid() {
        sdk = initChannel(14);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(0, cancelled.calls);
        assertEquals("登录失败！请退出游戏重试!", ShadowToast.getTextOfLatestToast());

        ChannelUser.signIn("player-2324");
        UserInfo user = login();
        assertEquals(user.getUserId(), login().getUserId());

        Heard unpaid = pay(user, false);
        assertEquals(2004, unpaid.code);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        Heard paid = pay(user, true);
        assertEquals(2002, paid.bundle.getInt("Key"));
        assertTrue(paid.bundle.getString("UserOrder").length() > 0);
    }

    @Test
    public void logoutClearsThe2324UserBeforeTheGoGameLogout() {
        sdk = initChannel(14);
        ChannelUser.signIn("player-2324");
        UserInfo user = login();
        Heard heard = new Heard();
        sdk.logout(activity, user, heard);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> heard.calls > 0);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
        assertEquals(2004, pay(user, true).code);
    }
}
