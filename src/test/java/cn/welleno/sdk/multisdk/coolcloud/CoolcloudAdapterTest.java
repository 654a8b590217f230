package cn.welleno.sdk.multisdk.coolcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.android.qikupaysdk.PayParams;

import java.lang.reflect.Method;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 11, Coolcloud: auth code sign-in, GoGame order, QiKu pay, DataEye on pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class CoolcloudAdapterTest extends SdkTestSupport {

    private static PayInfo pay(String userId, String productId, double amount) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId(productId);
        pay.setProductName("元宝");
        pay.setAmount(amount);
        return pay;
    }

    private String login(GoGameSDK sdk) {
        ChannelUser.signIn("cool-player");
        Heard heard = new Heard();
        sdk.login(activity, heard);
        await(() -> heard.calls > 0);
        assertTrue(heard.bundle.getString("Account").length() > 0);
        return heard.bundle.getString("UserId");
    }

    @Test
    public void authCodeLoginThenQiKuPayIsUnpaidUnlessPaid() {
        GoGameSDK sdk = initChannel(11);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(0, cancelled.calls);
        assertEquals(1, server.requests("IGameActivation").size());

        String userId = login(sdk);
        assertTrue(String.valueOf(server.requests("IGameActivation").get(1).get("sid")).startsWith("10001."));
        sdk.onPause(activity);
        sdk.onResume(activity);

        Heard unpaid = new Heard();
        sdk.pay(activity, pay(userId, "p1", 6), unpaid);
        await(() -> unpaid.calls > 0);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(1, unpaid.calls);

        ChannelUser.setPaid(true);
        Heard paid = new Heard();
        sdk.pay(activity, pay(userId, "p1", 6), paid);
        await(() -> paid.calls > 1);
        assertEquals(2000, paid.bundle.getInt("Key"));
        assertTrue(paid.bundle.getString("UserOrder").length() > 0);
    }

    @Test
    public void qiKuPriceIsWholeYuanInCentsAndWaresIsTheProductPosition() throws Exception {
        initChannel(11);
        Properties p = LogUtil.loadProperties(activity, "sdk.properties");
        p.setProperty("products", "p1,p2,p3");
        Method ship = ChannelActivity.class.getDeclaredMethod("ship", Properties.class);
        ship.setAccessible(true);
        ship.invoke(activity, p);
        GoGameSDK.initSDK(activity, APP_ID, APP_KEY);
        GoGameSDK sdk = GoGameSDK.getGoGameSDK();
        String userId = login(sdk);

        String[][] cases = {{"p2", "6.9", "2", "600"}, {"p9", "30", "0", "3000"}};
        for (String[] c : cases) {
            try (MockedConstruction<PayParams> params = mockConstruction(PayParams.class,
                    withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
                Heard heard = new Heard();
                sdk.pay(activity, pay(userId, c[0], Double.parseDouble(c[1])), heard);
                await(() -> heard.calls > 0);
                PayParams sent = params.constructed().get(0);
                verify(sent).setWaresid(c[2]);
                verify(sent).setPrice(Integer.parseInt(c[3]));
                verify(sent).setCpOrder(heard.bundle.getString("UserOrder"));
                verify(sent).setAppKey("gogame-test-secret");
            }
        }
    }
}
