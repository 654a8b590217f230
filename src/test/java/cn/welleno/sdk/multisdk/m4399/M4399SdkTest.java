/*
 * Tests the 4399 operate center: sign-in, role data, unpaid and paid recharges, quit with a GoGame
 * logout followed by a fresh sign-in, account switching, and the arguments passed to recharge. The
 * sdk field is set by each test, and the shared login() helper reads it, so login() has to run
 * after initChannel.
 */
package cn.welleno.sdk.multisdk.m4399;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import cn.m4399.operate.OperateCenter;
import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 26, the 4399 operate center (initialised when the SDK is). */
@RunWith(RobolectricTestRunner.class)
public class M4399SdkTest extends SdkTestSupport {
    /**
     * Assigned by each test from initChannel before login() is called.
     */
    private GoGameSDK sdk;

    /** Signs the player in to 4399 and the GoGame server; returns the role the game then hands on. */
    private UserInfo login() {
        ChannelUser.signIn("player4399");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        UserInfo user = new UserInfo();
        user.setUserId(login.bundle.getString("UserId"));
        // The fixed zone 3 gives the role passed to submitRoleData and logout a zone.
        user.setZoneId(3);
        return user;
    }

    @Test
    public void loginRechargeAndQuit() {
        sdk = initChannel(26);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);
        // The cancelled sign-in leaves exactly one activation request.
        assertEquals(1, server.requests("IGameActivation").size());
        UserInfo user = login();
        sdk.submitRoleData(activity, user);

        Heard unpaid = pay(sdk, user.getUserId(), "p1", 30.0, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, user.getUserId(), "p1", 30.0, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));

        Heard quit = new Heard();
        sdk.logout(activity, user, quit);
        await(() -> quit.calls > 0);
        // Quit ends with code 0 and a GoGame logout for this user.
        assertEquals(0, quit.code);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
        assertEquals(user.getUserId(), login().getUserId()); // 4399 initialised again after the quit
    }

    @Test
    public void switchAccountLogsOutOfGoGameAndSignsInAgain() {
        sdk = initChannel(26);
        UserInfo user = login();
        Heard switched = new Heard();
        sdk.switchAccount(activity, user, switched);
        // Switching calls the listener twice and ends with code 0, and exactly one GoGame logout
        // is sent.
        await(() -> switched.calls == 2);
        assertEquals(0, switched.code);
        assertEquals(1, server.requests("IGameLogout").size());
    }

    @Test
    public void refusedSignInAndOrderAreReportedAndTheRechargeIsWholeUnits() {
        // The real OperateCenter instance is wrapped in a spy and returned by a static mock of
        // getInstance that otherwise calls real methods. Both are set before initChannel, since
        // the center is initialised with the SDK, so the adapter's recharge call can be verified.
        OperateCenter center = spy(OperateCenter.getInstance());
        try (MockedStatic<OperateCenter> centers = mockStatic(OperateCenter.class, CALLS_REAL_METHODS)) {
            centers.when(OperateCenter::getInstance).thenReturn(center);
            sdk = initChannel(26);
            loginRefused(sdk, new Heard(), "player4399");

            server.addApp(APP_ID, APP_KEY);
            UserInfo user = new UserInfo();
            user.setUserId("");
            // An empty user id ends the pay with 2004.
            assertEquals(2004, pay(sdk, user.getUserId(), "p1", 30.0, 1).code);
            user.setUserId("42");
            Heard order = pay(sdk, user.getUserId(), "p1", 30.9, 2);
            // 30.9 reaches recharge as 30, together with the GoGame order number and the fixed
            // text 元宝.
            verify(center).recharge(any(), eq(30), eq(order.bundle.getString("UserOrder")), eq("元宝"), any());
        }
    }
}
