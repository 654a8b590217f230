/*
 * Tests channel 17: login, pay with the amount in cents, quit, the float's switch-account callback
 * and a failed init. YKPayBean construction is caught with its real methods kept, so the setters
 * both work and are recorded. The switch test reaches the callback kept in YKPlatform's static
 * switchAccount field by reflection, and calls it after login and submitRoleData have run.
 */
package cn.welleno.sdk.multisdk.youku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import android.content.Context;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import com.youku.gamesdk.act.YKCallBackWithContext;
import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.YKPayBean;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 17, Youku: init then auto-login, GoGame order then Youku pay, quit, switch account from the float. */
@RunWith(RobolectricTestRunner.class)
public class YoukuGameTest extends SdkTestSupport {

    /**
     * A role with a fixed nickname, used for submitRoleData and logout.
     */
    private static UserInfo role(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setNickName("Hero");
        return user;
    }

    @Test
    public void loginPayInCentsAndQuitLogsOut() {
        GoGameSDK sdk = initChannel(17);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        String userId = login(sdk, "youku-player");
        // CALLS_REAL_METHODS keeps the caught beans working while their setter calls are recorded.
        try (MockedConstruction<YKPayBean> beans = mockConstruction(YKPayBean.class,
                withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
            Heard unpaid = pay(sdk, userId, "p1", 6.9, 2);
            assertEquals(2001, unpaid.bundle.getInt("Key"));
            assertEquals(2004, unpaid.code);
            // 6.9 yuan becomes the string 690, and the app order id is the GoGame order number the
            // game heard.
            verify(beans.constructed().get(0)).setAmount("690");
            verify(beans.constructed().get(0)).setAppOrderId(unpaid.bundle.getString("UserOrder"));
        }
        ChannelUser.setPaid(true);
        // Once paid, the last success bundle holds 2000; the int 6 is widened to 6.0.
        assertEquals(2000, pay(sdk, userId, "p1", 6, 2).bundle.getInt("Key"));

        Heard quit = new Heard();
        sdk.logout(activity, role(userId), quit);
        await(() -> quit.calls > 0);
        assertNull(quit.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void switchingAccountFromTheFloatLogsOutAndTellsTheGame() throws Exception {
        GoGameSDK sdk = initChannel(17);
        int[] heard = new int[1];
        // The general callback listener keeps the last code it hears.
        sdk.setCallBackListener((code, msg) -> heard[0] = code);
        String userId = login(sdk, "youku-player");
        sdk.submitRoleData(activity, role(userId));

        Field floatSwitch = YKPlatform.class.getDeclaredField("switchAccount");
        floatSwitch.setAccessible(true);
        ((YKCallBackWithContext) floatSwitch.get(null)).callback((Context) activity);
        assertEquals(2006, heard[0]);
        await(() -> !server.requests("IGameLogout").isEmpty());
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
        ChannelUser.setPaid(true);
        // After the switch, a pay for the old user fails with 2004 even though the account has
        // paid.
        assertEquals(2004, pay(sdk, userId, "p1", 6, 2).code);
    }

    @Test
    public void theSameAccountStaysTheSameGoGameUser() {
        GoGameSDK sdk = initChannel(17);
        // Two logins as the same channel account give the same GoGame user id.
        assertEquals(login(sdk, "youku-player"), login(sdk, "youku-player"));
    }

    @Test
    public void aFailedInitFailsTheLogin() {
        initChannel(17);
        // Built with a null config; only loginListener and initCallback are used.
        YoukuGame youku = new YoukuGame(activity, null);
        Heard login = new Heard();
        youku.loginListener = login;
        // An init failure reaches the waiting login listener as 1000.
        youku.initCallback.onFailed("network");
        assertEquals(1000, login.code);
    }
}
