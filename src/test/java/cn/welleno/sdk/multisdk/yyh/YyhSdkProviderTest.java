/*
 * Tests channel 22 end to end, and through YyhSdkProvider directly. The pay test mocks the static
 * YYHSDKAPI, so stratPay never reaches the channel and its PayParam can be captured; field() reads
 * the PayParam fields by reflection. The last test mocks YYHSDKAPI again to count initSDKAPI calls
 * after an init that fails.
 */
package cn.welleno.sdk.multisdk.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.times;

import cn.welleno.api.GoGameSDK;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.appchina.model.ErrorMsg;
import com.yyh.sdk.PayParam;
import com.yyh.sdk.YYHSDKAPI;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class YyhSdkProviderTest extends SdkTestSupport {

    @Test
    public void initLoginSwitchAccountAndPay() {
        GoGameSDK sdk = initChannel(22);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled); // init, then a cancelled sign-in
        assertEquals(1001, cancelled.code);
        assertEquals(1, server.requests("IGameActivation").size());

        String first = login(sdk, "yyh-player");
        // For this channel the Uin sent to the server is the account name itself.
        assertEquals("yyh-player", server.requests("IGameActivation").get(1).get("Uin"));
        // Clearing the log ensures the switch message found below comes from the second login.
        ShadowLog.clear();
        String second = login(sdk, "yyh-other");
        assertNotEquals(first, second);
        // Logging in as another account is logged as an account switch and gives a different
        // GoGame user.
        assertTrue(ShadowLog.getLogsForTag("GoGameSDK").stream().anyMatch(l -> l.msg.equals("帐号切换")));

        // The order is made for the second user, and without payment it ends on 2004.
        Heard unpaid = pay(sdk, second, "p1", 6.0, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        assertEquals(second, server.requests("IGetOrderNumber").get(0).get("user_id"));

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, second, "p1", 6.0, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
    }

    @Test
    public void payParamNamesTheProductsPlaceFromOneAndTheAmountInCents() throws Exception {
        // The products list fixes each product id's place counted from 1, which becomes waresId.
        GoGameSDK sdk = initChannel(22, "products", "p0,p1,p2");
        try (MockedStatic<YYHSDKAPI> yyh = Mockito.mockStatic(YYHSDKAPI.class)) {
            String[] products = {"p0", "p2", "unknown"};
            // p0 is place 1 and p2 place 3; a product not in the list gets 0.
            int[] wares = {1, 3, 0};
            double[] amounts = {30.0, 6.9, 0.5};
            // Amounts become cents: 30.0 gives 3000, 6.9 gives 690 and 0.5 gives 50.
            int[] cents = {3000, 690, 50};
            for (int i = 0; i < products.length; i++) {
                Heard heard = pay(sdk, "100001", products[i], amounts[i], 1);
                ArgumentCaptor<PayParam> param = ArgumentCaptor.forClass(PayParam.class);
                yyh.verify(() -> YYHSDKAPI.stratPay(any(), param.capture(), any()));
                // Clearing the recorded calls lets the next verify see only the next stratPay.
                yyh.clearInvocations();
                assertEquals(wares[i], field(param.getValue(), "waresId"));
                assertEquals(cents[i], field(param.getValue(), "price"));
                // The PayParam order number is the one the game heard.
                assertEquals(heard.bundle.getString("UserOrder"), field(param.getValue(), "orderNumber"));
            }
        }
    }

    @Test
    public void aFailedSignInOrInitIsReportedAndTheInitIsDoneAgain() {
        initChannel(22);
        YyhSdkProvider yyh = new YyhSdkProvider(activity,
                ConfigInfo.create(activity, LogUtil.loadProperties(activity, "sdk.properties"), APP_ID, APP_KEY));
        Heard login = new Heard();
        yyh.loginListener = login;
        // A sign-in error reaches the login listener as 1000.
        new LoginCallbackImpl(yyh).onLoginError(activity, new ErrorMsg());
        assertEquals(1000, login.code);
        try (MockedStatic<YYHSDKAPI> api = Mockito.mockStatic(YYHSDKAPI.class)) {
            // This login starts an init; its failure below is heard as the listener's second call.
            yyh.login(activity, login); // the init is under way, then fails
            ((InitListener) yyh.initCallback).onError("network");
            assertEquals(2, login.calls);
            yyh.login(activity, login);
            // The failed init is done again by the next login, so initSDKAPI is called twice in
            // all.
            api.verify(() -> YYHSDKAPI.initSDKAPI(any(), any(), any(), any()), times(2));
        }
    }

    /**
     * Reads a private field declared on the object's own class.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
