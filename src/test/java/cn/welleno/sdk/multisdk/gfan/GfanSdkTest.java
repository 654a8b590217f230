/*
 * Tests Gfan through GoGameSDK: the activation Uin and the prefixed Account from the user center
 * sign-in, unpaid and paid GfanPay results, a refused sign-in and an empty user id, the whole-unit
 * amount passed to Order's constructor, and the statistics agent calls on resume and pause.
 */
package cn.welleno.sdk.multisdk.gfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.statitistics.GfanPayAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 23, Gfan: its user center signs in, GfanPay pays. */
@RunWith(RobolectricTestRunner.class)
public class GfanSdkTest extends SdkTestSupport {

    @Test
    public void userCenterLoginThenPayReportsTheOrderAndThePaidResult() {
        GoGameSDK sdk = initChannel(23);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        ChannelUser.signIn("gfan-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        List<Map<String, Object>> signIns = server.requests("IGameActivation");
        // The last activation, from this sign-in, carries the channel user id as Uin, and the
        // Account reported is that id with the cgogame_ prefix.
        assertEquals(ChannelUser.userId(), signIns.get(signIns.size() - 1).get("Uin"));
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        String userId = login.bundle.getString("UserId");
        assertNotNull(userId);

        Heard unpaid = pay(sdk, userId, "p1", 30.0, 2);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));
        assertEquals(2004, unpaid.code);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertNotNull(unpaid.bundle.getString("UserOrder"));

        ChannelUser.setPaid(true);
        // Once paid, two calls arrive, and the last one carries Key 2000.
        Heard paid = pay(sdk, userId, "p1", 30.0, 1);
        assertEquals(2, paid.calls);
        assertEquals(2000, paid.bundle.getInt("Key"));
    }

    @Test
    public void refusedSignInAndOrderAreReportedAndTheOrderAmountIsWholeUnits() {
        GoGameSDK sdk = initChannel(23);
        loginRefused(sdk, new Heard(), "gfan-player");

        // An empty user id ends the pay with 2004.
        assertEquals(2004, pay(sdk, "", "p1", 30.0, 1).code);
        List<Object> amounts = new ArrayList<>();
        // Order's constructor is mocked to record its third argument, the amount. 6.99 records the
        // Integer 6, so the fraction is dropped and not rounded up.
        try (MockedConstruction<Order> orders = mockConstruction(Order.class, (o, c) -> amounts.add(c.arguments().get(2)))) {
            pay(sdk, "42", "p1", 6.99, 1);
        }
        assertEquals(List.of(6), amounts);
    }

    @Test
    public void theStatisticsAgentHearsResumeOnResumeAndPauseOnPause() {
        GoGameSDK sdk = initChannel(23);
        try (MockedStatic<GfanPayAgent> agent = mockStatic(GfanPayAgent.class)) {
            sdk.onResume(activity);
            agent.verify(() -> GfanPayAgent.onResume(activity));
            // Resume alone must not report a pause.
            agent.verify(() -> GfanPayAgent.onPause(activity), never());
            sdk.onPause(activity);
            agent.verify(() -> GfanPayAgent.onPause(activity));
        }
    }
}
