/*
 * Channel 19 tests of login and pay through CCPaySdk, the logout receiver registered at login, and
 * the goods id chosen for each product. The gameName config value 500 is the base goods id. The
 * products list gives product ids whose position in the list is added to that base.
 */
package cn.welleno.sdk.multisdk.ccPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.lion.ccpay.CCPaySdk;
import com.lion.ccpay.pay.PayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class CCPayChannelTest extends SdkTestSupport {

    @Test
    public void loginAndPayGoThroughCcPayWithTheLogoutReceiverRegistered() {
        GoGameSDK sdk = initChannel(19, "gameName", "500", "products", "p0,p1");
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled); // an unsuccessful sign-in shows its result and answers 1001
        assertEquals(1001, cancelled.code);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("isSuccess=false"));
        assertEquals(1, server.requests("IGameActivation").size());

        String userId = login(sdk, "lion-player");
        // The login's activation, the second one after init's, sends the channel user id as Uin
        // and the sign-in name as sid.
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));
        assertEquals("lion-player", server.requests("IGameActivation").get(1).get("sid"));
        // Exactly one LoginOutBroadcastReceiver is registered for ACTION_LOGOUT.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof LoginOutBroadcastReceiver
                        && r.getIntentFilter().hasAction(LoginOutBroadcastReceiver.ACTION_LOGOUT)).count());

        Heard unpaid = pay(sdk, userId, "p1", 6.0, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        // The order request carries the logged-in user id even when the channel pay then fails.
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6.0, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
    }

    @Test
    public void goodsIdIsTheBaseIdPlusTheProductsPlace() {
        // p1 is listed twice, at positions 1 and 3.
        GoGameSDK sdk = initChannel(19, "gameName", "500", "products", "p0,p1,p2,p1");
        CCPaySdk ccPay = mock(CCPaySdk.class);
        // Replacing the static getInstance sends every pay to this mock, so each goods id can be
        // verified.
        try (MockedStatic<CCPaySdk> entry = mockStatic(CCPaySdk.class)) {
            entry.when(CCPaySdk::getInstance).thenReturn(ccPay);
            String[] products = {"p0", "p2", "p1", "unknown"};
            // Worked: p0 sits at 0, giving 500, and p2 at 2 gives 502. p1 gives 503 from its later
            // position 3. A product not in the list gets the base 500.
            String[] goods = {"500", "502", "503", "500"};
            for (int i = 0; i < products.length; i++) {
                Heard heard = pay(sdk, "100001", products[i], 6.0, 1);
                // Each pass checks one pay with its own goods id and that pass's order number, so
                // the same mock can be verified once per pass.
                verify(ccPay).pay(any(), eq(goods[i]), eq(heard.bundle.getString("UserOrder")), any(PayListener.class));
            }
        }
    }
}
