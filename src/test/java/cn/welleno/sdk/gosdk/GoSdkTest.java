/*
 * Robolectric tests of channel 1's own flows: login on LoginView, cancelling it, creating an order
 * and paying by card on PayCardView, confirmed logout with its retries, the offline logout retry,
 * the start page timer and the InitBDActivity start. login() is the shared setup for tests that
 * need a signed-in user. It sets the sdk field, so every later call in a test goes to that
 * instance. Dialog steps press the latest AlertDialog's positive button and then drain the main
 * looper, so its handlers run before the assertions.
 */
package cn.welleno.sdk.gosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.view.PayCardView;
import cn.welleno.sdk.multisdk.baidu.InitBDActivity;
import cn.welleno.testing.SdkTestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ChannelUser;

/** usesdk 1, the SDK's own GoGame channel: login screen, card pay, logout, and the core jobs around them. */
@RunWith(RobolectricTestRunner.class)
public class GoSdkTest extends SdkTestSupport {

    /**
     * Set by initChannel in each test or in login(). It is read by the helpers and assertions that
     * follow.
     */
    private GoGameSDK sdk;

    /** Logs the player in on the login screen; returns the role the game then hands the SDK. */
    private UserInfo login() throws Exception {
        sdk = initChannel(1);
        register("player1", "secret");
        Heard heard = new Heard();
        sdk.login(activity, heard);
        Activity screen = loginOnScreen("player1", "secret");
        await(() -> heard.calls > 0);
        // A successful login finishes the login screen.
        assertTrue(screen.isFinishing());
        UserInfo user = new UserInfo();
        // The id comes from the login callback's bundle, so later logout requests can be matched
        // to it.
        user.setUserId(heard.bundle.getString("UserId"));
        user.setNickName("Hero");
        return user;
    }

    private static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginGivesTheGameItsAccountAndWrongPasswordKeepsTheScreen() throws Exception {
        sdk = initChannel(1);
        register("player1", "secret");
        Heard heard = new Heard();
        sdk.login(activity, heard);
        Activity screen = loginOnScreen("player1", "wrong");
        // Waits until the check request has been sent and the login button is enabled again, which
        // shows the failed attempt is over. Only then can the missing callback be asserted.
        await(() -> !server.requests("ICheckLogin").isEmpty() && screen.findViewById(id(screen, "gosdk_login_button")).isEnabled());
        assertEquals(0, heard.calls);
        assertTrue(!screen.isFinishing());

        ((android.widget.EditText) screen.findViewById(id(screen, "gosdk_password"))).setText("secret");
        screen.findViewById(id(screen, "gosdk_login_button")).performClick();
        await(() -> heard.calls > 0);
        assertEquals("player1", heard.bundle.getString("Account"));
        assertTrue(heard.bundle.getString("UserId").length() > 0);
        // A successful login stores LogTime in the INSTALLATION preferences.
        assertTrue(activity.getSharedPreferences("INSTALLATION", 0).getString("LogTime", null) != null);
        assertTrue(sdk.getSdk().isLoggedIn());
    }

    @Test
    public void cancellingTheLoginAnswers1001() {
        sdk = initChannel(1);
        Heard heard = new Heard();
        sdk.login(activity, heard);
        Activity screen = Robolectric.buildActivity(cn.welleno.sdk.gosdk.view.LoginView.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Back asks for confirmation first. Confirming answers 1001 with the cancel message.
        screen.onBackPressed();
        confirmLatestDialog();
        assertEquals(1001, heard.code);
        assertEquals("用户取消登录", heard.msg);
    }

    @Test
    public void payCreatesAnOrderThenTheCardPayIsUnpaidUnlessPaid() throws Exception {
        UserInfo user = login();
        // Each pass first gets an order (Key 2001 with its number) and then pays by card. Unpaid
        // answers 2004. Paid answers 2000 with the same order number. Two IGetOrderNumber requests
        // result.
        for (boolean paid : new boolean[] {false, true}) {
            ChannelUser.setPaid(paid);
            PayInfo pay = new PayInfo();
            pay.setUserInfo(user);
            pay.setProductId("p1");
            pay.setProductName("元宝");
            pay.setAmount(30.0);
            Heard heard = new Heard();
            sdk.pay(activity, pay, heard);
            await(() -> heard.calls > 0);
            assertEquals(2001, heard.bundle.getInt("Key"));
            String order = heard.bundle.getString("UserOrder");
            Intent started = shadowOf(activity).getNextStartedActivity();
            Activity cards = Robolectric.buildActivity(PayCardView.class, started).setup().get();
            cards.findViewById(id(cards, "gosdk_card_30")).performClick();
            cards.findViewById(id(cards, "gosdk_pay_button")).performClick();
            if (paid) {
                assertEquals(2000, heard.bundle.getInt("Key"));
                assertEquals(order, heard.bundle.getString("UserOrder"));
            } else {
                assertEquals(2004, heard.code);
            }
        }
        assertEquals(2, server.requests("IGetOrderNumber").size());
    }

    @Test
    public void logoutConfirmsThenLogsOutOfTheServer() throws Exception {
        UserInfo user = login();
        Heard heard = new Heard();
        sdk.logout(activity, user, heard);
        // Logout waits for the confirm dialog before any request is sent.
        confirmLatestDialog();
        await(() -> heard.calls > 0);
        assertEquals(1, server.requests("IGameLogout").size());
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));
        assertTrue(!sdk.getSdk().isLoggedIn());
    }

    @Test
    public void aFailedLogoutIsRetriedThreeTimesAtMost() throws Exception {
        UserInfo user = login();
        // The server never signed this id in, so IGameLogout fails. The SDK sends it three more
        // times, four in all, and never calls back.
        user.setUserId("never-signed-in");
        Heard heard = new Heard();
        sdk.logout(activity, user, heard);
        confirmLatestDialog();
        await(() -> server.requests("IGameLogout").size() == 4);
        // Sleeping and draining lets any fifth try arrive before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, server.requests("IGameLogout").size());
        assertEquals(0, heard.calls);
    }

    @Test
    public void offlineLogoutOffersTheRetry() throws Exception {
        UserInfo user = login();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Heard heard = new Heard();
        sdk.logout(activity, user, heard);
        confirmLatestDialog();
        // Offline, confirming the logout opens a second dialog instead of sending a request.
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertTrue(server.requests("IGameLogout").isEmpty());
        // Once back online, the retry button sends exactly one IGameLogout and then calls back.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> heard.calls > 0);
        assertEquals(1, server.requests("IGameLogout").size());
    }

    @Test
    public void startPageClosesItself() {
        sdk = initChannel(1);
        sdk.goGameStartPage(activity);
        Activity page = Robolectric.buildActivity(cn.welleno.sdk.gosdk.view.LoadingView.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(!page.isFinishing());
        // The page is still open at first and has finished after three seconds of main-looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
    }

    @Test
    public void baiduStartInitialisesTheChannelAndStartsTheGame() {
        Activity start = Robolectric.buildActivity(InitBDActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // InitBDActivity starts the game by the action name "org.cocos2dx.lua.Cocos2dxActivity"
        // and then finishes itself.
        assertEquals("org.cocos2dx.lua.Cocos2dxActivity", shadowOf(start).getNextStartedActivity().getAction());
        assertTrue(start.isFinishing());
    }
}
