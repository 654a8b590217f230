/*
 * Runs channel 25 end to end, and checks the channel SDK objects it builds by catching their
 * constructors with Mockito's mockConstruction. The first test is ordered: init with a cancelled
 * login, a real sign-in whose activation is request index 1, an unpaid and then a paid order, and
 * a logout through the exit dialog.
 */
package cn.welleno.sdk.multisdk.umi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import standin.ChannelUser;

/** usesdk 25, the Umipay (Ouwan) channel. */
@RunWith(RobolectricTestRunner.class)
public class UmiGameTest extends SdkTestSupport {

    @Test
    public void initLoginPayAndTheExitDialogLogsOut() {
        GoGameSDK sdk = initChannel(25);
        Heard cancelled = new Heard();
        // GameParamInfo is caught only while this scope is open, and the first instance built
        // during this login must have test mode set to false.
        try (MockedConstruction<GameParamInfo> params = mockConstruction(GameParamInfo.class)) {
            sdk.login(activity, cancelled);
            verify(params.constructed().get(0)).setTestMode(false);
        }
        assertEquals(1001, cancelled.code);
        assertEquals(1, server.requests("IGameActivation").size());

        ChannelUser.signIn("umi-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));
        assertTrue(((String) server.requests("IGameActivation").get(1).get("sid")).length() > 0); // Umi's sign
        // The float menu's log names the activity it was shown on and the one it was created for;
        // both must be the game activity.
        assertEquals("shown on " + activity + " (created for " + activity + ")",
                ShadowLog.getLogsForTag("UmipayFloatMenu").get(0).msg);
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        UserInfo user = new UserInfo();
        user.setUserId(login.bundle.getString("UserId"));

        // Two results are awaited: the issued order with key 2001, then 2004 with an
        // unfinished-order toast, since the account has not paid.
        Heard unpaid = pay(sdk, user.getUserId(), "p1", 30.0, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        assertEquals("订单未完成", ShadowToast.getTextOfLatestToast());
        ChannelUser.setPaid(true);
        // Once paid, the second success overwrites the 2001 bundle and leaves key 2000.
        assertEquals(2000, pay(sdk, user.getUserId(), "p1", 30.0, 2).bundle.getInt("Key"));
        assertEquals("订单完成", ShadowToast.getTextOfLatestToast());

        Heard logout = new Heard();
        sdk.logout(activity, user, logout);
        // The exit toast is already shown here, before any await, while the listener is heard only
        // after the looper runs.
        assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
        await(() -> logout.calls > 0);
        // msg stays null, so no failure with a message was reported.
        assertNull(logout.msg);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void refusedSignInAndOrderAreReported() {
        GoGameSDK sdk = initChannel(25);
        loginRefused(sdk, new Heard(), "umi-player");

        assertEquals(2004, pay(sdk, "", "p1", 30.0, 1).code);
    }

    @Test
    public void payAsksUmiForTheGamesAmountProductAndRole() {
        GoGameSDK sdk = initChannel(25);
        String userId = login(sdk, "umi-player");
        try (MockedConstruction<UmipaymentInfo> infos = mockConstruction(UmipaymentInfo.class)) {
            pay(sdk, userId, "p1", 30.0, 1);
            // 30.0 reaches the payment info as the whole number 30, with the product name as the
            // description and the GoGame user id as the role id.
            verify(infos.constructed().get(0)).setPayMoney(30);
            verify(infos.constructed().get(0)).setDesc("元宝");
            verify(infos.constructed().get(0)).setRoleId(userId);
        }
    }
}
