/*
 * Tests the 2324 channel through GoGameSDK: a failed first sign-in with a toast, a repeated
 * sign-in that returns the same GoGame user id, unpaid and paid recharges, and a logout confirmed
 * in its dialog. After that logout the channel user is gone, so even a paid pay fails.
 */
package cn.welleno.sdk.multisdk.game2324;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.welleno.api.GoGameSDK;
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

    @Test
    public void loginKeepsTheChannelUserAndRechargeIsUnpaidUnlessPaid() {
        GoGameSDK sdk = initChannel(14);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        // A sign-in with no channel user ends with code 1000 and the failure toast.
        assertEquals(1000, cancelled.code);
        assertEquals("登录失败！请退出游戏重试!", ShadowToast.getTextOfLatestToast());

        String userId = login(sdk, "player-2324");
        // Signing the same player in twice gives the same GoGame user id.
        assertEquals(userId, login(sdk, "player-2324"));
        Heard unpaid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2002, paid.bundle.getInt("Key"));
        assertTrue(paid.bundle.getString("UserOrder").length() > 0);
    }

    @Test
    public void logoutClearsThe2324UserBeforeTheGoGameLogout() {
        GoGameSDK sdk = initChannel(14);
        UserInfo user = new UserInfo();
        user.setUserId(login(sdk, "player-2324"));
        Heard heard = new Heard();
        sdk.logout(activity, user, heard);
        // Logout waits on a confirmation dialog; pressing its positive button lets it go on to the
        // GoGame logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> heard.calls > 0);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
        ChannelUser.setPaid(true);
        // With the 2324 user cleared, a pay ends 2004 even though ChannelUser reports paid.
        assertEquals(2004, pay(sdk, user.getUserId(), "p1", 6, 2).code);
    }
}
