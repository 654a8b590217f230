/*
 * Tests the Jolo channel, where both directions are signed with RSA: Jolo's answers have to verify
 * against the configured appkey, and the orders the game sends are signed with the AppSecret key.
 * initJolo makes two fresh key pairs for each test and puts Jolo's private key in a system
 * property. That property decides whose key signs the answers the sign-in and pay receive, and
 * @After clears it so it does not carry into the next test. The tests cover unpaid and paid flows,
 * an injected signed failure, answers signed by a wrong key or not at all, and the signed order
 * JSON.
 */
package cn.welleno.sdk.multisdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.jolo.jolopay.JoloPay;
import com.jolo.sdk.JoloSDK;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class JoloChannelTest extends SdkTestSupport {
    /**
     * System property holding Jolo's Base64 private key; changing or clearing it between calls
     * changes or removes the signature on Jolo's answers.
     */
    private static final String JOLO_KEY = "standin.jolo.key";
    /**
     * Jolo's pair, whose public half goes into the config as appkey.
     */
    private KeyPair jolo;
    /**
     * The game's pair: its private half goes in as AppSecret, and its public half checks order
     * signatures.
     */
    private KeyPair game;

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static String base64(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }

    /** Jolo signs with its private key, whose public half is the app key; the game signs orders with its own. */
    private GoGameSDK initJolo() throws Exception {
        jolo = keyPair();
        game = keyPair();
        System.setProperty(JOLO_KEY, base64(jolo.getPrivate().getEncoded()));
        // initChannel takes key/value pairs after the usesdk number. The public key is X.509 DER
        // and the private key is PKCS#8 DER, both in Base64.
        return initChannel(21, "appkey", base64(jolo.getPublic().getEncoded()),
                "AppSecret", base64(game.getPrivate().getEncoded()));
    }

    @After
    public void forgetJolosKey() {
        System.clearProperty(JOLO_KEY);
    }

    @Test
    public void loginAndPayWithJolosSignedAnswers() throws Exception {
        GoGameSDK sdk = initJolo();
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        String userId = login(sdk, "jolo-player");
        // The second activation, from this sign-in, carries the channel user id as Uin.
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));

        Heard unpaid = pay(sdk, userId, "p1", 6.0, 2); // placed (2001), then Jolo's cancel
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));

        // Jolo's signed answer telling of a failed pay
        String failed = "{\"result_code\":500,\"result_msg\":\"failed\"}";
        // The failure JSON is signed with SHA1withRSA and Jolo's private key, whose public half is
        // the configured appkey, so the adapter accepts the answer.
        Signature rsa = Signature.getInstance("SHA1WithRSA");
        rsa.initSign(jolo.getPrivate());
        rsa.update(failed.getBytes("UTF-8"));
        // payResult is a static callback field on JoloSDK; calling it directly delivers the signed
        // answer to the pay still pending on unpaid.
        Field channel = JoloSDK.class.getDeclaredField("payResult");
        channel.setAccessible(true);
        ((JoloPay.onPayResult) channel.get(null)).onPay(Activity.RESULT_OK, new Intent()
                .putExtra("pay_resp_order", failed).putExtra("pay_resp_sign", base64(rsa.sign())));
        // The injected answer makes a third call on the same Heard, and the bundle still holds Key
        // 2001.
        assertEquals(3, unpaid.calls);
        assertEquals(2001, unpaid.bundle.getInt("Key"));

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6.0, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
    }

    @Test
    public void answersCountOnlyWithJolosSignatureAndOrdersCarryTheGames() throws Exception {
        GoGameSDK sdk = initJolo();
        String userId = login(sdk, "jolo-player");
        ChannelUser.setPaid(true);
        // There are two rounds: answers signed by an unrelated key, then answers with the property
        // cleared so nothing signs them. In both rounds the login must end 1000 and a paid pay
        // must end 2004.
        String[] forged = {base64(keyPair().getPrivate().getEncoded()), null}; // another key, no signature
        for (String key : forged) {
            if (key == null) {
                System.clearProperty(JOLO_KEY);
            } else {
                System.setProperty(JOLO_KEY, key);
            }
            Heard login = new Heard();
            sdk.login(activity, login);
            Heard paid = pay(sdk, userId, "p1", 6.0, 2);
            // Idles the main looper so that posted results reach the listeners before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1000, login.code);
            assertEquals(2004, paid.code);
        }
        assertEquals(2, server.requests("IGameActivation").size());

        ChannelUser.setPaid(false);
        // CALLS_REAL_METHODS lets JoloSDK run while startPay is recorded, so the order text and
        // its signature can be captured.
        try (MockedStatic<JoloSDK> joloSdk = Mockito.mockStatic(JoloSDK.class, Mockito.CALLS_REAL_METHODS)) {
            Heard heard = pay(sdk, userId, "p1", 29.99, 1);
            ArgumentCaptor<String> order = ArgumentCaptor.forClass(String.class);
            ArgumentCaptor<String> sign = ArgumentCaptor.forClass(String.class);
            joloSdk.verify(() -> JoloSDK.startPay(any(), order.capture(), sign.capture()));
            Signature rsa = Signature.getInstance("SHA1WithRSA");
            rsa.initVerify(game.getPublic());
            rsa.update(order.getValue().getBytes("UTF-8"));
            // The signature has to verify with the game's public key over the exact UTF-8 order
            // text, so orders are signed with AppSecret and not with Jolo's key.
            assertTrue(rsa.verify(Base64.getDecoder().decode(sign.getValue())));
            JSONObject sent = (JSONObject) JSONValue.parse(order.getValue());
            // 29.99 is sent as the string 2999, in cents, as both amount and price.
            assertEquals("2999", sent.get("amount"));
            assertEquals("2999", sent.get("price"));
            // order_id is the GoGame order number the listener got, and user_id is the channel
            // user, not the GoGame user id.
            assertEquals(heard.bundle.getString("UserOrder"), sent.get("order_id"));
            assertEquals(ChannelUser.userId(), sent.get("user_id"));
        }
    }
}
