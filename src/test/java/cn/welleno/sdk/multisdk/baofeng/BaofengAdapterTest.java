/*
 * Channel 27 tests. BFGameSDK is initialised from the config pairs passed to initChannel, and
 * login sends the SDK's ticket as sid. Pay first creates an order and then reports according to
 * ChannelUser's paid state. A refused activation is reported to the game, and logout asks for
 * confirmation before IGameLogout. initBaofeng sets the sdk field, so each test calls it before
 * anything else.
 */
package cn.welleno.sdk.multisdk.baofeng;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import android.app.AlertDialog;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.type.BFOrientation;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ChannelUser;

/** usesdk 27, the Baofeng game SDK, whose init takes its numbers from sdk.properties. */
@RunWith(RobolectricTestRunner.class)
public class BaofengAdapterTest extends SdkTestSupport {
    private GoGameSDK sdk;

    /** A Baofeng build of the game: sdk.properties names usesdk 27 with Baofeng's ids. */
    private void initBaofeng(String land) {
        // merchantId 7 reaches setChannelId, serverSeqNum 1 reaches setServerId, and isLand
        // "false" gives VERTICAL, as the second test verifies.
        sdk = initChannel(27, "merchantId", "7", "serverSeqNum", "1", "isLand", land);
    }

    @Test
    public void initFromTheConfigLoginWithTicketAndPay() throws Exception {
        initBaofeng("true");
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        // With no channel user signed in, login answers 1001.
        assertEquals(1001, cancelled.code);

        ChannelUser.signIn("bf-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        // Index 1 is used because init already sent the first activation. The login's activation
        // carries the SDK ticket as sid.
        assertEquals(BFGameSDK.defaultSDK().getTicket(), server.requests("IGameActivation").get(1).get("sid"));
        String userId = login.bundle.getString("UserId");

        Heard unpaid = pay(sdk, userId, "p1", 30.5, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 30.5, 2);
        // A paid pay in this channel answers 2002.
        assertEquals(2002, paid.bundle.getInt("Key"));
    }

    @Test
    public void initTakesTheConfigsIdsPayTheExactAmountAndRefusalsAreReported() throws Exception {
        initBaofeng("false");
        ChannelUser.signIn("bf-player");
        // Swapping the server's key for APP_ID makes the login's activation fail. This is reported
        // as 1000 with the refusal message.
        server.addApp(APP_ID, "another-key");
        Heard refused = new Heard();
        try (MockedConstruction<BFGameParamInfo> inits = mockConstruction(BFGameParamInfo.class)) {
            sdk.login(activity, refused);
            BFGameParamInfo init = inits.constructed().get(0);
            // Each setter must get the value from the config given to initBaofeng, or the fixed
            // 1001 ids, on the first BFGameParamInfo built.
            verify(init).setCpId(1001);
            verify(init).setGameId(1001);
            verify(init).setServerId(1);
            verify(init).setChannelId(7);
            verify(init).setScreenOrientation(BFOrientation.VERTICAL);
        }
        await(() -> refused.calls > 0);
        assertEquals(1000, refused.code);
        assertEquals("获取用户信息失败，请重新登录", refused.msg);

        // The real key is restored before the pay checks, so orders can be created again.
        server.addApp(APP_ID, APP_KEY);
        // An empty user id gives 2004.
        assertEquals(2004, pay(sdk, "", "p1", 30.5, 1).code);
        try (MockedConstruction<BFGamePayParamInfo> pays = mockConstruction(BFGamePayParamInfo.class)) {
            Heard order = pay(sdk, "42", "p1", 30.5, 2);
            String orderNumber = order.bundle.getString("UserOrder");
            verify(pays.constructed().get(0)).setCpBillNo(orderNumber);
            // The amount reaches the SDK exactly as 30.5, and the GoGame order number is used as
            // the bill number.
            verify(pays.constructed().get(0)).setCpBillMoney(30.5);
        }
    }

    @Test
    public void logoutAsksThenLogsOutOnTheServer() {
        initBaofeng("true");
        UserInfo user = new UserInfo();
        user.setUserId(login(sdk, "bf-player"));
        Heard logout = new Heard();
        sdk.logout(activity, user, logout);
        // Logout waits for this confirmation before the server call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> logout.calls > 0);
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
    }
}
