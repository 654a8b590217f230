/*
 * Tests Lenovo with gameName 300 and a products list in the config: a sign-in whose activation sid
 * is the channel user id, unpaid and paid pays, Lenovo's quit followed by the GoGame logout, and
 * the GamePayRequest fields handed to LenovoGameApi.doPay.
 */
package cn.welleno.sdk.multisdk.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.lenovo.lsf.gamesdk.LenovoGameApi.GamePayRequest;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class LenovoSdkTest extends SdkTestSupport {

    @Test
    public void autoLoginPayAndQuit() {
        GoGameSDK sdk = initChannel(20, "gameName", "300", "products", "p0,p1");
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        String userId = login(sdk, "lenovo-player");
        // The second activation, from this sign-in, uses the channel user id as sid.
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(1).get("sid"));

        Heard unpaid = pay(sdk, userId, "p1", 6.0, 2); // placed (2001), then Lenovo's cancel
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId, "p1", 6.0, 2);
        assertEquals(2000, paid.bundle.getInt("Key"));

        UserInfo role = new UserInfo();
        role.setUserId(userId);
        Heard logout = new Heard();
        sdk.logout(activity, role, logout); // Lenovo's quit answers, then the GoGame server logs out
        await(() -> logout.calls > 0);
        // Quit ends with a null bundle, and the server logout names this user.
        assertNull(logout.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void payRequestNamesTheWaresAndAmountInCents() throws Exception {
        GoGameSDK sdk = initChannel(20, "gameName", "300", "products", "p0,p1,p2",
                "appid", "lenovo-app", "appkey", "lenovo-key");
        // GamePayRequest keeps its fields in a private params map, which is read by reflection to
        // see what was sent.
        Field params = GamePayRequest.class.getDeclaredField("params");
        params.setAccessible(true);
        // With LenovoGameApi fully mocked, doPay does nothing, so only the request passed to it is
        // checked.
        try (MockedStatic<LenovoGameApi> lenovo = Mockito.mockStatic(LenovoGameApi.class)) {
            String[] products = {"p2", "unknown"};
            double[] amounts = {6.0, 12.5};
            // The expected waresid is gameName 300 plus the product's position in products, so p2
            // at position 2 gives 302 and an unlisted product gives 300. Prices are amounts in
            // cents: 6.0 gives 600 and 12.5 gives 1250.
            String[] wares = {"302", "300"};
            int[] prices = {600, 1250};
            for (int i = 0; i < products.length; i++) {
                Heard heard = pay(sdk, "100001", products[i], amounts[i], 1);
                ArgumentCaptor<GamePayRequest> request = ArgumentCaptor.forClass(GamePayRequest.class);
                lenovo.verify(() -> LenovoGameApi.doPay(any(), eq("lenovo-key"), request.capture(), any()));
                // Clearing the recorded calls after each verify keeps the next round's verify from
                // also seeing this request.
                lenovo.clearInvocations();
                Map<?, ?> sent = (Map<?, ?>) params.get(request.getValue());
                assertEquals(wares[i], sent.get("waresid"));
                assertEquals(prices[i], sent.get("price"));
                // exorderno carries the GoGame order number, and appid carries the configured
                // appid.
                assertEquals(heard.bundle.getString("UserOrder"), sent.get("exorderno"));
                assertEquals("lenovo-app", sent.get("appid"));
            }
        }
    }
}
