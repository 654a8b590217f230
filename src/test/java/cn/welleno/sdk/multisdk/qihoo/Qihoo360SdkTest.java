/*
 * Tests channel 3 through GoGameSDK, and by calling Qihoo360Sdk and QihooLauncher directly. The
 * main flow is ordered. A failed login leaves a dialog whose positive button reruns it, and the
 * server's app key is swapped to force a refused sign-in and then an accepted one. Pay then runs
 * twice, unpaid and then paid, each awaited for two results with the order number first. Another
 * test cuts the network so pay stalls, and checks how each amount turns into cents.
 */
package cn.welleno.sdk.multisdk.qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.multisdk.qihoo.launch.QihooLauncher;
import cn.welleno.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class Qihoo360SdkTest extends SdkTestSupport {

    /**
     * Only the user id and the amount vary between callers; product id and name are fixed.
     */
    static PayInfo pay(String userId, double amount) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(amount);
        return pay;
    }

    @Test
    public void loginPayAndLogoutGoThroughMatrix() {
        GoGameSDK sdk = initChannel(3);
        Heard login = new Heard();
        sdk.login(activity, login); // no account: no auth code, the ConfirmDialog offers a retry
        assertEquals(0, login.calls);
        // The failure is not reported to the listener. It shows as a toast, and the dialog stays
        // up so the click below can retry.
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
        ChannelUser.signIn("alice");
        // Registering the app under another key makes the server reject the sign-in, so the retry
        // ends in 1000 with the get-user-info failure message.
        server.addApp(APP_ID, "another-key"); // the server refuses the sign-in
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> login.calls > 0);
        assertEquals(1000, login.code);
        assertEquals("获取用户信息失败，请重新登录", login.msg);
        server.addApp(APP_ID, APP_KEY);
        sdk.login(activity, login);
        await(() -> login.calls > 1);
        String userId = login.bundle.getString("UserId");
        // The account is "c", the CHANNEL_ID the SDK sent, "_" and the channel user id; e.g. a
        // CHANNEL_ID of gogame and user 42 give cgogame_42.
        assertEquals("c" + server.requests("IGameActivation").get(2).get("CHANNEL_ID") + "_" + ChannelUser.userId(),
                login.bundle.getString("Account"));
        assertEquals(ChannelUser.userId(), server.requests("IGameActivation").get(2).get("sid"));

        Heard paying = new Heard();
        sdk.pay(activity, pay(userId, 6.0), paying); // unpaid: Matrix answers cancelled
        // Heard keeps the last bundle and the last code apart, so after the 2001 success and the
        // 2003 failure both stay readable.
        await(() -> paying.calls == 2);
        assertEquals(2001, paying.bundle.getInt("Key"));
        String order = paying.bundle.getString("UserOrder");
        // Order numbers begin with the app id.
        assertTrue(order.startsWith(APP_ID));
        assertEquals(2003, paying.code);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));

        ChannelUser.setPaid(true);
        Heard paid = new Heard();
        sdk.pay(activity, pay(userId, 6.0), paid);
        await(() -> paid.calls == 2);
        assertEquals(2002, paid.bundle.getInt("Key"));
        // Each pay gets a fresh order number.
        assertNotEquals(order, paid.bundle.getString("UserOrder"));

        UserInfo role = new UserInfo();
        role.setUserId(userId);
        Heard logout = new Heard();
        sdk.logout(activity, role, logout); // the quit page answers "quit"
        await(() -> logout.calls > 0);
        // The logout result carries no bundle, and the server logged the logout for the same user
        // id.
        assertNull(logout.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void authCodeIsReadOnlyFromAnErrnoZeroAnswer() {
        initChannel(3);
        // An empty answer gives null without a toast. Only JSON with errno 0 and data.code yields
        // the code.
        assertNull(QihooLauncher.parseAuthCode(activity, ""));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("c0de", QihooLauncher.parseAuthCode(activity, "{\"errno\":0,\"data\":{\"code\":\"c0de\"}}"));
        assertEquals(0, ShadowToast.shownToastCount());
        String[] bad = {"{\"errno\":-1,\"data\":{\"code\":\"c0de\"}}", "{\"errno\":0}", "{\"data\":{}}", "not json"};
        // Each bad answer gives null and exactly one more toast, so after case i the count is i+1;
        // e.g. "not json" is the fourth case and leaves four toasts.
        for (int i = 0; i < bad.length; i++) {
            assertNull(bad[i], QihooLauncher.parseAuthCode(activity, bad[i]));
            assertEquals(bad[i], i + 1, ShadowToast.shownToastCount());
            assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void offlinePayWaitsForRetryAndOrdersInCents() {
        initChannel(3);
        // Built directly so that userSession and buildOrderInfo can be reached; initChannel above
        // has shipped the sdk.properties it loads.
        Qihoo360Sdk qihoo = new Qihoo360Sdk(activity,
                ConfigInfo.create(activity, LogUtil.loadProperties(activity, "sdk.properties"), APP_ID, APP_KEY));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Heard paying = new Heard();
        qihoo.pay(activity, pay("100001", 6), paying);
        // buildOrderInfo is null until a UserSession is set.
        assertNull(qihoo.buildOrderInfo()); // no session before login
        qihoo.userSession = new UserSession();
        // Each pair is yuan and the expected cents; e.g. 19.99 must give 1999 and 0.29 must give
        // 29, although 0.29*100 in double arithmetic is just under 29.
        for (double[] c : new double[][] {{19.99, 1999}, {0.01, 1}, {0.29, 29}, {30, 3000}}) {
            qihoo.pay(activity, pay("100001", c[0]), paying);
            // Each offline pay replaces the pending order info, so buildOrderInfo shows the amount
            // just paid.
            assertEquals(String.valueOf(c[0]), String.valueOf((int) c[1]), qihoo.buildOrderInfo().getMoneyAmount());
        }
        assertTrue(server.requests("IGetOrderNumber").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network and confirming the dialog retries the pending pay, which now
        // reaches the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> paying.calls == 2);
        assertEquals("100001", server.requests("IGetOrderNumber").get(0).get("user_id"));
        assertEquals(2001, paying.bundle.getInt("Key"));
        // The order id handed to the channel is the GoGame order number the game heard.
        assertEquals(paying.bundle.getString("UserOrder"), qihoo.buildOrderInfo().getAppOrderId());
    }
}
