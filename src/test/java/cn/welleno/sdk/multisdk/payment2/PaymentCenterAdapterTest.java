/*
 * Drives channel 24 end to end against the test server. initChannel starts the SDK with usesdk=24,
 * login and pay go through the game-facing GoGameSDK, and the assertions read what the Heard
 * listener kept and the requests the server logged per method. The first test depends on step
 * order: the sign-in reads activation request index 1, which exists only after the cancelled login
 * and the init activation before it.
 */
package cn.welleno.sdk.multisdk.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.ChannelUser;

/** usesdk 24, the Mumayi payment center. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCenterAdapterTest extends SdkTestSupport {

    @Test
    public void loginAfterUserDataLookupThenPayReportsTheOrder() {
        GoGameSDK sdk = initChannel(24);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        // Without a signed-in channel account the login fails with 1001, and the server still
        // holds only the init activation.
        await(() -> cancelled.calls > 0);
        assertEquals(1001, cancelled.code);
        assertEquals(1, server.requests("IGameActivation").size());

        ChannelUser.signIn("mumayi-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        Map<String, Object> signIn = server.requests("IGameActivation").get(1);
        assertEquals(ChannelUser.userId(), signIn.get("Uin"));
        assertTrue(((String) signIn.get("sid")).length() > 0); // Mumayi's token
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        String userId = login.bundle.getString("UserId");

        // pay waits for one result. Key 2001 with a UserOrder means an order number was issued for
        // the logged-in user id.
        Heard order = pay(sdk, userId, "p1", 30.0, 1);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));
        assertEquals(1, order.calls);
        assertEquals(2001, order.bundle.getInt("Key"));
        assertNotNull(order.bundle.getString("UserOrder"));
    }

    @Test
    public void refusedSignInAndOrderAreReported() {
        GoGameSDK sdk = initChannel(24);
        loginRefused(sdk, new Heard(), "mumayi-player");

        // The refused sign-in leaves no user id, so the pay goes out with an empty one and must
        // fail with 2004.
        assertEquals(2004, pay(sdk, "", "p1", 30.0, 1).code);
    }

    @Test
    public void payAsksMumayiForTheGamesPrice() {
        GoGameSDK sdk = initChannel(24);
        pay(sdk, login(sdk, "mumayi-player"), "p1", 30.0, 1);
        // The channel's price request shows only in the PaymentCenter log, as the product name
        // with 30.0 written as 30.
        assertTrue(ShadowLog.getLogsForTag("PaymentCenter").stream().anyMatch(l -> l.msg.contains("(元宝, 30)")));
    }
}
