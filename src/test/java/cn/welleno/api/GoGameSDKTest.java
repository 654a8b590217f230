/*
 * Robolectric tests of the GoGameSDK entry points, run against the test server that SdkTestSupport
 * provides. They cover activation on init, a refused app key, a missing channel id, role data
 * upload, the logout exit guard, the pay argument checks, offline pay and a channel's account
 * switch. Most tests call initChannel with a usesdk number and then drive the SDK. They then wait
 * with await until the server's recorded requests or the Heard callback show the outcome. Offline
 * cases clear the shadow ConnectivityManager's active network, and the checks that follow show
 * that the SDK then sends no request.
 */
package cn.welleno.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welleno.sdk.gosdk.view.LoginView;
import cn.m4399.operate.OperateCenter;
import cn.welleno.testing.SdkTestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class GoGameSDKTest extends SdkTestSupport {

    /** Takes the device offline; returns the network it had. */
    private NetworkInfo goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network, getActiveNetworkInfo returns null, so any check for a
        // connected network fails. The old value is returned so that a test can go back online
        // later.
        shadowOf(cm).setActiveNetworkInfo(null);
        return online;
    }

    /**
     * Every call gives the same role, so the server fields can be asserted. The grade 12 reaches
     * the server as the string "12".
     */
    private static UserInfo role() {
        UserInfo user = new UserInfo();
        user.setUserId("42");
        user.setNickName("Hero");
        user.setGame_grade(12);
        user.setZoneId(3);
        user.setZoneName("S3");
        return user;
    }

    @Test
    public void initSdkActivatesOnceAndPicksTheDefaultChannel() {
        GoGameSDK sdk = initChannel(1);
        // Activation counts as done once the INSTALLATION preferences hold code "1". The second
        // initSDK below must not send another IGameActivation, which the size check of 1 proves.
        await(() -> "1".equals(activity.getSharedPreferences("INSTALLATION", 0).getString("code", null)));

        GoGameSDK.initSDK(activity, APP_ID, APP_KEY);
        GoGameSDK.getGoGameSDK().login(activity, new Heard());
        // Logging in on channel 1 starts the LoginView screen.
        assertEquals(LoginView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.requests("IGameActivation").size());
        // For usesdk 1 the activation request carries the channel id "gogame".
        assertEquals("gogame", server.requests("IGameActivation").get(0).get("CHANNEL_ID"));
    }

    @Test
    public void wrongAppKeyIsNotAuthorised() {
        // Registering APP_ID under another key makes the server refuse the key initChannel sends.
        // No activation code is then stored.
        server.addApp(APP_ID, "another-key");
        initChannel(1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未授权"));
        assertNull(activity.getSharedPreferences("INSTALLATION", 0).getString("code", null));
    }

    @Test
    public void noChannelIdGivesNoAdapter() throws InterruptedException {
        // Removing GO_CHANNEL_ID from the app's meta-data leaves initSDK with no channel, so no
        // activation may be sent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("GO_CHANNEL_ID");
        activity = org.robolectric.Robolectric.buildActivity(ChannelActivity.class).setup().get();
        GoGameSDK.initSDK(activity, APP_ID, APP_KEY);
        // An absence can't be awaited, so the test sleeps and then drains the main looper before
        // checking that no request came.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.requests("IGameActivation").isEmpty());
    }

    @Test
    public void submitRoleDataReachesTheServerOnlyWhenOnline() {
        GoGameSDK sdk = initChannel(1);
        sdk.submitRoleData(activity, role());
        await(() -> !server.requests("ISaveGameInfo").isEmpty());
        Map<String, Object> saved = server.requests("ISaveGameInfo").get(0);
        assertEquals("42", saved.get("user_id"));
        assertEquals("Hero", saved.get("nickName"));
        assertEquals("12", saved.get("game_grade"));
        // Only the presence of a colon in the screen field is checked.
        assertTrue(String.valueOf(saved.get("screen")).contains(":"));

        // Once offline, the second submit must not reach the server, so the count stays at 1 after
        // the looper is drained.
        goOffline();
        sdk.submitRoleData(activity, role());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("ISaveGameInfo").size());
    }

    @Test
    public void logoutBeforeLoginIsTheDoublePressExitGuard() {
        GoGameSDK sdk = initChannel(1);
        Heard heard = new Heard();
        // Without a login, the first logout only shows the exit-guard toast and calls nothing
        // back. The second press answers 2008.
        sdk.logout(activity, role(), heard);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, heard.calls);
        sdk.logout(activity, role(), heard);
        assertEquals(2008, heard.code);
    }

    @Test
    public void payChecksRejectEachBadPayWith2005() {
        GoGameSDK sdk = initChannel(1);
        // Each index pairs one fault with the toast text it must produce.
        String[] messages = {"UserInfo object is null", "Userid is null", "Productid is null", "ProductName is null",
                "商品简介过长", "商品单价不能为空", "商品单价不能小于"};
        // Each pass builds a pay that is valid except for one fault: 0 no user, 1 no user id, 2 no
        // product id, 3 no product name, 4 a 31-character description, 5 no amount, 6 an amount of
        // 0.005.
        for (int fault = 0; fault < messages.length; fault++) {
            PayInfo pay = new PayInfo();
            pay.setUserInfo(fault == 0 ? null : role());
            if (fault == 1) {
                pay.getUserInfo().setUserId(null);
            }
            pay.setProductId(fault == 2 ? null : "p1");
            pay.setProductName(fault == 3 ? null : "元宝");
            pay.setProductMsg(fault == 4 ? "1234567890123456789012345678901" : "30 yuanbao");
            pay.setAmount(fault == 5 ? null : (fault == 6 ? 0.005 : 30.0));
            Heard heard = new Heard();
            sdk.pay(activity, pay, heard);
            assertEquals(2005, heard.code);
            assertTrue(messages[fault], ShadowToast.getTextOfLatestToast().contains(messages[fault]));
        }
        // All seven rejections happen before any order is requested.
        assertTrue(server.requests("IGetOrderNumber").isEmpty());
    }

    @Test
    public void offlinePayIsHeldByTheConfirmDialogAndItsRetryPays() {
        GoGameSDK sdk = initChannel(1);
        NetworkInfo online = goOffline();
        PayInfo pay = new PayInfo();
        pay.setUserInfo(role());
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(30.0);
        sdk.pay(activity, pay, new Heard());
        // Offline, pay shows a confirm dialog instead of asking for an order.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(server.requests("IGetOrderNumber").isEmpty());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is restored before the positive button is pressed, so the retry reaches
        // IGetOrderNumber.
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !server.requests("IGetOrderNumber").isEmpty());
    }

    @Test
    public void channelSwitchLogsTheSdkSideOutThenTellsTheGameAndLifecycleReachesTheAdapter() {
        // usesdk 26 goes through OperateCenter. The first sign-in gives the user id that is later
        // submitted and logged out.
        GoGameSDK sdk = initChannel(26);
        ChannelUser.signIn("first");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        UserInfo user = role();
        user.setUserId(login.bundle.getString("UserId"));
        sdk.submitRoleData(activity, user);
        final int[] heard = new int[1];
        sdk.setCallBackListener((code, msg) -> heard[0] = code);

        // A second channel sign-in followed by switchUserInCenter must send 2006 to the listener
        // set above. It must also send IGameLogout with the first user's id.
        ChannelUser.signIn("second");
        OperateCenter.getInstance().switchUserInCenter();
        assertEquals(2006, heard[0]);
        await(() -> !server.requests("IGameLogout").isEmpty());
        assertEquals(user.getUserId(), server.requests("IGameLogout").get(0).get("user_id"));

        // After these lifecycle calls, onDestroy leaves OperateCenter reporting no login.
        sdk.onPause(activity);
        sdk.onResume(activity);
        sdk.onDestroy(activity);
        assertTrue(!OperateCenter.getInstance().isLogin());
    }
}
