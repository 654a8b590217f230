/*
 * Checks the Coolcloud channel: a cancelled sign-in and one that ends in an auth error, a
 * successful sign-in whose activation sid starts with 10001., pause and resume, unpaid and paid
 * QiKu pays, and the PayParams the adapter fills in for each product.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import cn.welleno.api.GoGameSDK;
import cn.welleno.testing.SdkTestSupport;

import com.android.qikupaysdk.PayParams;
import com.coolcloud.uac.android.api.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 11, Coolcloud: auth code sign-in, GoGame order, QiKu pay, DataEye on pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class CoolcloudAdapterTest extends SdkTestSupport {

    @Test
    public void authCodeLoginThenQiKuPayIsUnpaidUnlessPaid() {
        GoGameSDK sdk = initChannel(11);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);
        // The cancelled login still sent one activation request.
        assertEquals(1, server.requests("IGameActivation").size());
        // A second adapter with a null config exists only to feed AuthListener. Pointing its
        // loginListener at the same Heard lets onError be checked without another sign-in, and the
        // error turns the earlier 1001 into 1000.
        CoolcloudAdapter adapter = new CoolcloudAdapter(activity, null);
        adapter.loginListener = cancelled;
        new AuthListener(adapter).onError(new ErrInfo());
        assertEquals(1000, cancelled.code);

        String userId = login(sdk, "cool-player");
        // Index 1 is the activation from this sign-in; the cancelled one is at index 0.
        assertTrue(String.valueOf(server.requests("IGameActivation").get(1).get("sid")).startsWith("10001."));
        sdk.onPause(activity);
        sdk.onResume(activity);

        // While ChannelUser is unpaid, the bundle holds Key 2001 and the final code is 2004.
        Heard unpaid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));
        assertTrue(paid.bundle.getString("UserOrder").length() > 0);
    }

    @Test
    public void qiKuPriceIsTheAmountInCentsAndWaresIsTheProductPosition() {
        GoGameSDK sdk = initChannel(11, "products", "p1,p2,p3");
        String userId = login(sdk, "cool-player");
        // Each row holds a product id, an amount, the expected waresid and the expected price. p2
        // is second in p1,p2,p3 and gives waresid 2, and 6.9 becomes 690. p9 is not listed and
        // gives 0, and 30 becomes 3000.
        String[][] cases = {{"p2", "6.9", "2", "690"}, {"p9", "30", "0", "3000"}};
        for (String[] c : cases) {
            // CALLS_REAL_METHODS keeps PayParams working while its setters are recorded. A fresh
            // scope for each case makes constructed().get(0) the instance built by this pay.
            try (MockedConstruction<PayParams> params = mockConstruction(PayParams.class,
                    withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
                Heard heard = pay(sdk, userId, c[0], Double.parseDouble(c[1]), 1);
                PayParams sent = params.constructed().get(0);
                verify(sent).setWaresid(c[2]);
                verify(sent).setPrice(Integer.parseInt(c[3]));
                // The CP order sent to QiKu is the GoGame order number the listener received, and
                // the app key is the configured test secret.
                verify(sent).setCpOrder(heard.bundle.getString("UserOrder"));
                verify(sent).setAppKey("gogame-test-secret");
            }
        }
    }
}
