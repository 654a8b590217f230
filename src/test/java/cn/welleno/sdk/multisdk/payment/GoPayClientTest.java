/*
 * Tests Gionee, where the channel's RSA private key is passed as AppSecret. @Before makes a fresh
 * key pair and starts the channel with it, so each test can check signatures with the public half.
 * The checks cover sign-in, orders on both the GoGame server and Gionee's /order/create, the
 * Base64 token, the signed order fields, and an order that is refused.
 */
package cn.welleno.sdk.multisdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 16, Gionee: sign-in, GoGame order, the signed order on Gionee's pay server, GamePayer pay. */
@RunWith(RobolectricTestRunner.class)
public class GoPayClientTest extends SdkTestSupport {

    private KeyPair keys;
    private GoGameSDK sdk;

    /** The channel's build ships its RSA private key (PKCS#8, Base64) as AppSecret. */
    @Before
    public void shipTheChannelKey() throws Exception {
        // Uses the provider's default RSA key size; only the private half reaches the config.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        sdk = initChannel(16, "AppSecret", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
    }

    @Test
    public void loginThenOrderOnBothServersAndGamePayerIsUnpaidUnlessPaid() {
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        String userId = login(sdk, "gionee-player");
        // The same player signed in twice gets the same GoGame user id.
        assertEquals(userId, login(sdk, "gionee-player"));
        Heard unpaid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        // The GoGame order number is sent to Gionee as out_order_no.
        assertEquals(unpaid.bundle.getString("UserOrder"), server.requests("/order/create").get(0).get("out_order_no"));

        ChannelUser.setPaid(true);
        assertEquals(2000, pay(sdk, userId, "p1", 6, 2).bundle.getInt("Key"));
    }

    @Test
    public void tokenIsBase64AndTheOrderIsSignedWithTheAppSecret() throws Exception {
        String userId = login(sdk, "gionee-player");
        List<Map<String, Object>> signIns = server.requests("IGameActivation");
        Map<String, Object> signIn = signIns.get(signIns.size() - 1);
        // The activation sid is Base64; decoded, it starts with 10001, a dot, the channel user id
        // and another dot.
        String token = new String(Base64.getDecoder().decode((String) signIn.get("sid")), StandardCharsets.UTF_8);
        assertTrue(token.startsWith("10001." + ChannelUser.userId() + "."));
        assertEquals(ChannelUser.userId(), signIn.get("Uin"));

        String order = pay(sdk, userId, "p1", 6.5, 1).bundle.getString("UserOrder");
        // Waits until the order request has been recorded before reading it.
        await(() -> !server.requests("/order/create").isEmpty());
        Map<String, Object> sent = server.requests("/order/create").get(0);
        assertEquals("10001", sent.get("api_key"));
        assertEquals("6.5", sent.get("total_fee"));
        assertEquals("6.5", sent.get("deal_price"));
        assertEquals("元宝", sent.get("subject"));
        // The signed text joins the values with no separators: api_key, deal_price, count 1, the
        // order number, subject, submit_time and total_fee. For 6.5 it therefore begins 100016.51,
        // followed by the order number.
        String signed = "10001" + "6.5" + "1" + order + "元宝" + sent.get("submit_time") + "6.5";
        Signature check = Signature.getInstance("SHA1withRSA");
        check.initVerify(keys.getPublic());
        check.update(signed.getBytes(StandardCharsets.UTF_8));
        // The MIME decoder skips line breaks in the Base64 signature, which has to verify with the
        // public half of the AppSecret key.
        assertTrue(check.verify(Base64.getMimeDecoder().decode((String) sent.get("sign"))));
    }

    @Test
    public void anOrderGioneeRefusesIsReported() {
        // Restarts the channel with an empty appid. The pay then ends with 2004 after exactly one
        // /order/create request.
        sdk = initChannel(16, "AppSecret", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), "appid", "");
        Heard refused = pay(sdk, login(sdk, "gionee-player"), "p1", 6, 2);
        assertEquals(2004, refused.code);
        assertEquals(1, server.requests("/order/create").size());
    }
}
