/*
 * Tests channel 18, whose login and pay leave the game through started activities. Robolectric
 * does not run those intents. So started() builds the activity the game asked for, and answer()
 * builds the channel's activity from the next intent that one started and feeds its result back,
 * which must finish the caller. payThroughVivo chains both and keeps payment_params, so the trade
 * test can compare it with the /vcoin/trade request the server logged.
 */
package cn.welleno.sdk.multisdk.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.bbk.payment.PaymentActivity;
import com.vivo.account.base.activity.LoginActivity;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkProviderTest extends SdkTestSupport {
    /**
     * The payment_params of the latest payThroughVivo call; each call overwrites it.
     */
    private Bundle paymentParams;

    /** Builds the activity that the game started last (it must have the action), as Android would. */
    private <T extends Activity> T started(Class<T> type, String action) {
        // The intent may be started only after background HTTP work, so the looper runs until one
        // is queued; getNextStartedActivity then consumes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // setup() takes the activity through create, start and resume, which is where it starts
        // the channel's activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the channel's activity that from started for a result and hands its result back to from. */
    private static void answer(Activity from, Class<? extends Activity> channel) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity answered = Robolectric.buildActivity(channel, intent).setup().get();
        // The channel activity's result code and data go back to from as an activity result.
        shadowOf(from).receiveResult(intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        assertTrue(from.isFinishing());
    }

    /** Pays; the payActivity started for the trade is run with vivo's PaymentActivity. */
    private Heard payThroughVivo(GoGameSDK sdk, String userId, double amount) {
        // pay waits only for the issued order before the payment activity is looked for.
        Heard heard = pay(sdk, userId, "p1", amount, 1);
        Activity paying = started(payActivity.class, "cn.welleno.sdk.multisdk.vivo.payActivity");
        paymentParams = paying.getIntent().getBundleExtra("payment_params");
        answer(paying, PaymentActivity.class);
        return heard;
    }

    @Test
    public void loginAndPayRunThroughVivosActivities() {
        GoGameSDK sdk = initChannel(18);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        // With nobody signed in, the game hears 1001 and the server log still holds only the init
        // activation.
        answer(started(loginActivity.class, "cn.welleno.sdk.multisdk.vivo.loginActivity"), LoginActivity.class);
        assertEquals(1001, cancelled.code);
        assertEquals(1, server.requests("IGameActivation").size());

        ChannelUser.signIn("vivo-player");
        Heard login = new Heard();
        sdk.login(activity, login); // the account listener hears the sign-in and logs in to the server
        answer(started(loginActivity.class, "cn.welleno.sdk.multisdk.vivo.loginActivity"), LoginActivity.class);
        await(() -> login.calls > 0);
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("Uin"));
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        String userId = login.bundle.getString("UserId");

        Heard unpaid = payThroughVivo(sdk, userId, 6.0);
        // Two results: the order with key 2001, then 2004 for the unpaid trade.
        assertEquals(2, unpaid.calls);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));

        ChannelUser.setPaid(true);
        Heard paid = payThroughVivo(sdk, userId, 6.0);
        assertEquals(2, paid.calls);
        assertEquals(2000, paid.bundle.getInt("Key"));
        // The paid order number is the cpOrderNumber of the second trade request, since the unpaid
        // pay sent the first.
        assertEquals(server.requests("/vcoin/trade").get(1).get("cpOrderNumber"), paid.bundle.getString("UserOrder"));
    }

    @Test
    public void tradeRequestIsInCentsAndSignedWithTheAppKey() {
        GoGameSDK sdk = initChannel(18);
        // Yuan and the cents expected for each; e.g. 19.99 must become 1999 although 19.99*100 in
        // double arithmetic is just under 1999.
        double[] amounts = {6.0, 0.53, 2.1, 19.99};
        long[] cents = {600, 53, 210, 1999};
        for (int i = 0; i < amounts.length; i++) {
            Heard heard = payThroughVivo(sdk, "100001", amounts[i]);
            // Trade request i belongs to pay i, since each pay sends one; the TreeMap sorts the
            // fields by key for the signature.
            Map<String, Object> trade = new TreeMap<>(server.requests("/vcoin/trade").get(i));
            assertEquals(String.valueOf(cents[i]), trade.get("orderAmount"));
            assertEquals(heard.bundle.getString("UserOrder"), trade.get("cpOrderNumber"));
            assertEquals(cents[i], paymentParams.getLong("price"));
            assertEquals(trade.get("appId"), paymentParams.getString("appId"));

            // Removing signature and signMethod leaves just the fields that are signed.
            String signature = (String) trade.remove("signature");
            assertEquals("MD5", trade.remove("signMethod"));
            StringBuilder base = new StringBuilder();
            for (Map.Entry<String, Object> e : trade.entrySet()) {
                // The sorted fields are joined as key=value with "&" between them, e.g.
                // appId=A&cpOrderNumber=B&orderAmount=600.
                base.append(base.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            // The signature is the MD5 hex of that string, "&" and the MD5 hex of the app key.
            assertEquals(DigestUtils.md5Hex(base + "&" + DigestUtils.md5Hex(APP_KEY)), signature);
        }
    }

    @Test
    public void aTradeThatVivoRefusesReportsThePayUnfinished() {
        // An empty appid makes the trade request fail, so after the order the game hears 2004, and
        // exactly one trade was requested.
        GoGameSDK sdk = initChannel(18, "appid", ""); // vivo answers 400: appId is missing
        assertEquals(2004, pay(sdk, "100001", "p1", 6.0, 2).code);
        assertEquals(1, server.requests("/vcoin/trade").size());
    }
}
