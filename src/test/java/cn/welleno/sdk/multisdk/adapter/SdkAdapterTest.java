/*
 * Channel 10 tests. Login goes through the channel's OpenSDK, and a GoGame order is created before
 * each pay. The pay result follows ChannelUser.setPaid, and the BuoyOpenSDK small window stays
 * shown through onStart and onResume. The second test checks the pay map's RSA signature: a
 * freshly generated private key is passed as the AppSecret config value, so the sign can be
 * verified with the matching public key.
 */
package cn.welleno.sdk.multisdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;

import com.android.huawei.pay.plugin.MobileSecurePayHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 10, Huawei: OpenSDK sign-in, GoGame order, the signed pay map and its result, the buoy. */
@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest extends SdkTestSupport {

    @Test
    public void loginThroughOpenSdkThenPayIsUnpaidUnlessPaid() {
        GoGameSDK sdk = initChannel(10);
        Heard cancelled = new Heard();
        // With no channel sign-in yet, login answers nothing, but the one activation from init has
        // already been sent.
        sdk.login(activity, cancelled);
        assertEquals(0, cancelled.calls);
        assertEquals(1, server.requests("IGameActivation").size());

        String userId = login(sdk, "hw-player");
        assertTrue(activity.getSharedPreferences("INSTALLATION", 0).getString("LogTime", null) != null);
        Heard unpaid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        // The order is created (Key 2001), but the unpaid channel pay then answers 2004.
        assertEquals(2004, unpaid.code);

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
        // The second order request carries the logged-in user id.
        assertEquals(userId, server.requests("IGetOrderNumber").get(1).get("user_id"));
        sdk.onStart(activity);
        assertTrue(BuoyOpenSDK.getIntance().isSmallWindowShown());
        sdk.onResume(activity);
        assertTrue(BuoyOpenSDK.getIntance().isSmallWindowShown());
        sdk.onDestroy(activity);
    }

    @Test
    public void payMapIsSignedWithTheAppSecretOverWholeYuan() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Extra pairs after the channel number become config values. Here AppSecret is the base64
        // of the PKCS#8-encoded private key.
        GoGameSDK sdk = initChannel(10, "AppSecret", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        String userId = login(sdk, "hw-player");
        try (MockedConstruction<MobileSecurePayHelper> helpers = mockConstruction(MobileSecurePayHelper.class,
                withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
            String order = pay(sdk, userId, "p1", 6.9, 1).bundle.getString("UserOrder");
            @SuppressWarnings("unchecked")
            ArgumentCaptor<Map<String, Object>> map = ArgumentCaptor.forClass(Map.class);
            verify(helpers.constructed().get(0)).startPay(any(), map.capture(), any());
            Map<String, Object> sent = map.getValue();
            // The price 6.9 is sent as "6.00": only whole yuan are charged and the fraction is
            // dropped.
            assertEquals("6.00", sent.get("amount"));
            assertEquals(order, sent.get("requestId"));
            // The signed text is the map's fields as key=value, joined by & in alphabetical key
            // order, with sign itself left out.
            String signed = "amount=6.00&applicationID=10001&productDesc=60 yuanbao&productName=元宝&requestId=" + order
                    + "&userID=gogame-test-key";
            // Verifies a SHA1withRSA signature over the UTF-8 bytes, read back from base64 in the
            // sign field.
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(keys.getPublic());
            check.update(signed.getBytes(StandardCharsets.UTF_8));
            assertTrue(check.verify(Base64.getDecoder().decode((String) sent.get("sign"))));
        }
    }
}
