package cn.welleno.sdk.multisdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.android.huawei.pay.plugin.MobileSecurePayHelper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 10, Huawei: OpenSDK sign-in, GoGame order, the signed pay map and its result. */
@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest extends SdkTestSupport {

    private static PayInfo pay(String userId, double amount) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setProductMsg("60 yuanbao");
        pay.setAmount(amount);
        return pay;
    }

    private Heard login(GoGameSDK sdk) {
        Heard heard = new Heard();
        sdk.login(activity, heard);
        await(() -> heard.calls > 0);
        return heard;
    }

    @Test
    public void loginThroughOpenSdkThenPayIsUnpaidUnlessPaid() {
        GoGameSDK sdk = initChannel(10);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(0, cancelled.calls);
        assertEquals(1, server.requests("IGameActivation").size());

        ChannelUser.signIn("hw-player");
        Heard login = login(sdk);
        String userId = login.bundle.getString("UserId");
        assertTrue(login.bundle.getString("Account").length() > 0);
        assertTrue(activity.getSharedPreferences("INSTALLATION", 0).getString("LogTime", null) != null);

        Heard unpaid = new Heard();
        sdk.pay(activity, pay(userId, 6), unpaid);
        await(() -> unpaid.calls > 0);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(1, unpaid.calls);

        ChannelUser.setPaid(true);
        Heard paid = new Heard();
        sdk.pay(activity, pay(userId, 6), paid);
        await(() -> paid.calls > 1);
        assertEquals(2000, paid.bundle.getInt("Key"));
        assertEquals(server.requests("IGetOrderNumber").get(1).get("user_id"), userId);
        sdk.onResume(activity);
        sdk.onDestroy(activity);
    }

    @Test
    public void payMapIsSignedWithTheAppSecretOverWholeYuan() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        initChannel(10);
        Properties p = LogUtil.loadProperties(activity, "sdk.properties");
        p.setProperty("AppSecret", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        Method ship = ChannelActivity.class.getDeclaredMethod("ship", Properties.class);
        ship.setAccessible(true);
        ship.invoke(activity, p);
        GoGameSDK.initSDK(activity, APP_ID, APP_KEY);
        GoGameSDK sdk = GoGameSDK.getGoGameSDK();
        ChannelUser.signIn("hw-player");
        String userId = login(sdk).bundle.getString("UserId");

        try (MockedConstruction<MobileSecurePayHelper> helpers = mockConstruction(MobileSecurePayHelper.class,
                withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
            Heard heard = new Heard();
            sdk.pay(activity, pay(userId, 6.9), heard);
            await(() -> heard.calls > 0);
            @SuppressWarnings("unchecked")
            ArgumentCaptor<Map<String, Object>> map = ArgumentCaptor.forClass(Map.class);
            verify(helpers.constructed().get(0)).startPay(any(), map.capture(), any());
            Map<String, Object> sent = map.getValue();
            String order = heard.bundle.getString("UserOrder");
            assertEquals("6.00", sent.get("amount"));
            assertEquals(order, sent.get("requestId"));
            String signed = "amount=6.00&applicationID=10001&productDesc=60 yuanbao&productName=元宝&requestId=" + order
                    + "&userID=gogame-test-key";
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(keys.getPublic());
            check.update(signed.getBytes(StandardCharsets.UTF_8));
            assertTrue(check.verify(Base64.getDecoder().decode((String) sent.get("sign"))));
        }
    }
}
