/*
 * Drives the 91 channel adapter both through the public GoGameSDK and directly, covering sign-in,
 * pay, exit, how a price splits into count and unit price, and the tool bar on resume. Each test
 * starts the channel with initChannel, then reads results from Heard listeners and from the
 * requests the test server recorded. ChannelUser switches the channel's pay result between unpaid
 * and paid, so each unpaid case has to run before setPaid(true).
 */
package cn.welleno.sdk.multisdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class NdChannelAdapterTest extends SdkTestSupport {

    /**
     * Builds a PayInfo for the given user, always with product id p1 and a message made of the
     * product name plus " pack". The amount is passed through unchanged, so callers set the price
     * the adapter splits.
     */
    static PayInfo pay(String userId, String product, double amount) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName(product);
        pay.setProductMsg(product + " pack");
        pay.setAmount(amount);
        return pay;
    }

    /** "count x price" of the 91 purchase (the stand-in keeps them private). */
    static String split(NdBuyInfo buy) throws ReflectiveOperationException {
        // Reads the two private NdBuyInfo fields by reflection and joins them, so a count of 3 and
        // a price of 50.0 give "3 x 50.0", the form the cases table compares against.
        Field count = NdBuyInfo.class.getDeclaredField("count");
        Field price = NdBuyInfo.class.getDeclaredField("productPrice");
        count.setAccessible(true);
        price.setAccessible(true);
        return count.get(buy) + " x " + price.get(buy);
    }

    @Test
    public void initLoginPayAndExitThrough91() {
        GoGameSDK sdk = initChannel(4);
        Heard login = new Heard();
        sdk.login(activity, login); // init, then the sign-in is left unfinished
        // The first login must end with code 1000 and the unfinished-sign-in message before the
        // refused-then-accepted helper is run.
        assertEquals(1000, login.code);
        assertEquals("用户未完成登录", login.msg);

        String userId = loginRefusedThenAccepted(sdk, login, "bob");

        Heard paying = new Heard();
        sdk.pay(activity, pay(userId, "元宝", 100), paying); // unpaid on 91
        // Pay answers twice: first with Key 2001 in the bundle, then with code 2004 while
        // ChannelUser is unpaid, so await waits for both calls.
        await(() -> paying.calls == 2);
        assertEquals(2001, paying.bundle.getInt("Key"));
        assertEquals(2004, paying.code);
        ChannelUser.setPaid(true);
        Heard paid = new Heard();
        sdk.pay(activity, pay(userId, "元宝", 100), paid);
        await(() -> paid.calls == 2);
        assertEquals(2002, paid.bundle.getInt("Key"));
        // Both pays, the unpaid one and the paid one, asked the server for an order number.
        assertEquals(2, server.requests("IGetOrderNumber").size());

        UserInfo role = new UserInfo();
        role.setUserId(userId);
        Heard logout = new Heard();
        sdk.logout(activity, role, logout); // 91's exit page, then the GoGame logout
        await(() -> logout.calls > 0);
        // Logout ends with a null bundle, and the server's logout request carries the signed-in
        // user id.
        assertNull(logout.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void yuanbaoPriceSplitsIntoOnesOr50s() throws ReflectiveOperationException {
        initChannel(15);
        NdChannelAdapter nd = new NdChannelAdapter(activity,
                ConfigInfo.create(activity, LogUtil.loadProperties(activity, "sdk.properties"), APP_ID, APP_KEY));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // nd.pay keeps the order and waits on the retry dialog
        // Each row holds a product name, an amount and the expected split. For 元宝, 30 and 49 stay
        // as units (49 x 1.0), multiples of 50 become count x 50.0 (150 gives 3 x 50.0), and 75
        // and 260 fall back to units. Any other product keeps one item at the full price (75.5
        // gives 1 x 75.5).
        String[][] cases = {{"元宝", "30", "30 x 1.0"}, {"元宝", "49", "49 x 1.0"}, {"元宝", "50", "1 x 50.0"},
                {"元宝", "150", "3 x 50.0"}, {"元宝", "200", "4 x 50.0"}, {"元宝", "600", "12 x 50.0"},
                {"元宝", "75", "75 x 1.0"}, {"元宝", "260", "260 x 1.0"},
                {"钻石", "75.5", "1 x 75.5"}};
        for (String[] c : cases) {
            nd.pay(activity, pay("100001", c[0], Double.parseDouble(c[1])), new Heard());
            // buildBuyInfo takes only an order serial, so the split it builds comes from the
            // PayInfo that the preceding nd.pay kept; the pay must run first in each round.
            assertEquals(c[0] + " " + c[1], c[2], split(nd.buildBuyInfo("s1")));
        }
        // With no active network, none of the nine pays reached the server for an order number.
        assertTrue(server.requests("IGetOrderNumber").isEmpty());
    }

    @Test
    public void toolBarShowsAgainOnResume() {
        GoGameSDK sdk = initChannel(4);
        NdToolBar bar = Mockito.mock(NdToolBar.class);
        // NdToolBar.create returns the mock only inside this block, so the tool bar made at
        // sign-in is the mock. The later verifies inspect only the calls already recorded on bar.
        try (MockedStatic<NdToolBar> nd = Mockito.mockStatic(NdToolBar.class)) {
            nd.when(() -> NdToolBar.create(any(), anyInt())).thenReturn(bar);
            login(sdk, "bob"); // 91's sign-in creates and shows the tool bar
            sdk.onResume(activity);
        }
        Mockito.verify(bar, Mockito.never()).hide();
        // One show comes from the sign-in and one from onResume, with no hide between them, which
        // makes exactly two.
        Mockito.verify(bar, Mockito.times(2)).show();
    }
}
