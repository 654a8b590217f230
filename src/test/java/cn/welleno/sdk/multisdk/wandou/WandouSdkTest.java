/*
 * Tests channel 8 through GoGameSDK, and through WandouSdk and WandouPayCallback directly. Keys
 * records each pay result as text the moment it arrives, because the result bundle is reused and a
 * kept reference would show only its latest contents. The login test uses loginRefusedThenAccepted
 * from the base class. The retry test swaps the static WandouSdk.api so that the login throws
 * first and then succeeds.
 */
package cn.welleno.sdk.multisdk.wandou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class WandouSdkTest extends SdkTestSupport {

    /** The Key of each pay result the game hears, as it is heard (the bundle is reused). */
    static class Keys implements ResultListener {
        /**
         * Entries read "<Key> <UserOrder>" for a success and "failed <code>" for a failure, in
         * arrival order.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(Bundle b) {
            heard.add(b.getInt("Key") + " " + b.getString("UserOrder"));
        }

        @Override
        public void onFailture(int code, String msg) {
            heard.add("failed " + code);
        }
    }

    @Test
    public void loginPayAndLogoutDialogThroughWandou() {
        GoGameSDK sdk = initChannel(8);
        Heard login = new Heard();
        sdk.login(activity, login); // no account: cancelled
        // Without a channel account, the login is reported at once as failure 1000, with no await
        // needed.
        assertEquals(1000, login.code);
        assertEquals("取消登录", login.msg);

        String userId = loginRefusedThenAccepted(sdk, login, "dave");

        UserInfo role = new UserInfo();
        role.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(role);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(6.0);
        Keys paying = new Keys();
        sdk.pay(activity, pay, paying); // unpaid on Wandou
        await(() -> paying.heard.size() == 2);
        // First comes key 2001 with an order number that begins with the app id, then the unpaid
        // order fails with 2004.
        assertTrue(paying.heard.get(0).startsWith("2001 " + APP_ID));
        assertEquals("failed 2004", paying.heard.get(1));
        assertEquals("支付失败！ ", ShadowToast.getTextOfLatestToast());
        ChannelUser.setPaid(true);
        Keys paid = new Keys();
        sdk.pay(activity, pay, paid);
        await(() -> paid.heard.size() == 2);
        // Once paid, the second result repeats the first with 2002 in place of 2001, so the same
        // order number is confirmed.
        assertEquals(paid.heard.get(0).replace("2001", "2002"), paid.heard.get(1));
        assertEquals("支付完成!正在确认支付结果! ", ShadowToast.getTextOfLatestToast());

        Heard logout = new Heard();
        sdk.logout(activity, role, logout); // the logout dialog asks first
        assertEquals(0, logout.calls);
        // Nothing is heard before the dialog's positive button; the click leads to the listener
        // call and the server's logout request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> logout.calls > 0);
        assertNull(logout.bundle);
        assertEquals(userId, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void payGoesOutInCentsAndNamesTheCurrencyBought() {
        initChannel(8);
        WandouSdk wandou = WandouSdk.create(activity,
                ConfigInfo.create(activity, LogUtil.loadProperties(activity, "sdk.properties"), APP_ID, APP_KEY));
        // Each case gives a product name, an amount and the expected "cents name". For three names
        // the count before the name is whole yuan times ten: 19.99 gives 1999 and 190元宝, 0.29
        // gives 29 and 0钻石, 6 gives 600 and 60水晶. 礼包 goes out with no count.
        String[][] cases = {{"元宝", "19.99", "1999 190元宝"}, {"钻石", "0.29", "29 0钻石"}, {"水晶", "6", "600 60水晶"},
                {"礼包", "6", "600 礼包"}};
        for (String[] c : cases) {
            PayInfo pay = new PayInfo();
            pay.setProductName(c[0]);
            pay.setAmount(Double.parseDouble(c[1]));
            Keys keys = new Keys();
            // onSuccess with order o1 sets amount and productName, and the game hears "2001 o1"
            // and then 2004, since nobody has paid.
            new WandouPayCallback(wandou, keys, pay).onSuccess("o1");
            assertEquals(c[2], wandou.amount + " " + wandou.productName);
            assertEquals(Arrays.asList("2001 o1", "failed 2004"), keys.heard);
        }
        Keys keys = new Keys();
        // A null PayInfo and a failed order call each yield only failure 2004.
        new WandouPayCallback(wandou, keys, null).onSuccess(null);
        new WandouPayCallback(wandou, keys, null).onFailure(0, "refused");
        assertEquals(Arrays.asList("failed 2004", "failed 2004"), keys.heard);
    }

    @Test
    public void aLoginThatThrowsIsTriedAgainLaterAndResumeResumesWandou() {
        initChannel(8);
        WandouSdk wandou = WandouSdk.create(activity,
                ConfigInfo.create(activity, LogUtil.loadProperties(activity, "sdk.properties"), APP_ID, APP_KEY));
        // The working api is wrapped in a spy, so onResume and onPause can be checked once it is
        // put back.
        WandouGamesApi ready = spy(WandouSdk.api);
        Heard login = new Heard();
        wandou.loginListener = login;
        // With api null the login throws. It is tried again later instead of being reported, so
        // nothing is heard until the looper runs.
        WandouSdk.api = null; // the plugin is not ready: its login throws
        wandou.login();
        WandouSdk.api = ready;
        assertEquals(0, login.calls);
        // Advancing the main looper by one second runs the retried login against the restored api,
        // which reports cancelled because no account is signed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("取消登录", login.msg); // tried again once ready; no account signed in

        // onResume is passed on to the plugin api, and onPause is not.
        wandou.onResume(activity);
        verify(ready).onResume(activity);
        verify(ready, never()).onPause(any());
    }
}
