/*
 * Tests the Oppo adapter after initChannel(5), through the game center: a failed and then an
 * accepted sign-in, role data checked through the adapter's log, unpaid and paid pays that each
 * fetch an order number, and a logout that needs two presses.
 */
package cn.welleno.sdk.multisdk.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class OppoSdkAdapterTest extends SdkTestSupport {

    @Test
    public void loginRolePayAndDoublePressLogoutThroughGameCenter() {
        GoGameSDK sdk = initChannel(5);
        Heard login = new Heard();
        sdk.login(activity, login); // no account: the game center's sign-in fails
        assertEquals(1000, login.code);
        // This is the expected message when sign-in fails with no account.
        assertEquals("用户登录失败", login.msg);

        String userId = loginRefusedThenAccepted(sdk, login, "carol");

        UserInfo role = new UserInfo();
        role.setUserId(userId);
        role.setNickName("Hero");
        role.setZoneId(3);
        role.setGame_grade(12);
        sdk.submitRoleData(activity, role);
        // Role data is checked through the adapter's log line, where gameId is the user id,
        // service is zone 3, role is the nickname, grade is 12, and the line ends in #0.
        assertTrue(ShadowLog.getLogsForTag(OppoSdkAdapter.TAG).stream()
                .anyMatch(l -> l.msg.equals("提交角色数据成功:gameId=" + userId + "&service=3&role=Hero&grade=12#0")));

        PayInfo pay = new PayInfo();
        pay.setUserInfo(role);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(6.0);
        Heard paying = new Heard();
        sdk.pay(activity, pay, paying); // unpaid: the coins are not spent
        await(() -> paying.calls == 2);
        assertEquals(2001, paying.bundle.getInt("Key"));
        assertEquals(2004, paying.code);
        ChannelUser.setPaid(true);
        Heard paid = new Heard();
        sdk.pay(activity, pay, paid);
        await(() -> paid.calls == 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
        // Both pays fetched an order number.
        assertEquals(server.requests("IGetOrderNumber").size(), 2);

        Heard logout = new Heard();
        sdk.logout(activity, role, logout); // the first press only warns
        // The first press shows the exit toast without calling the listener, and the second press
        // runs the logout.
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logout.calls);
        sdk.logout(activity, role, logout);
        await(() -> logout.calls > 0);
        // Logout ends with a null bundle, and the server logout names this user.
        assertNull(logout.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }
}
