/*
 * Tests the user system that the native game calls, against the loopback GoGame server from
 * SdkTestSupport. Each test starts FRBaseActivity, initializes the SDK and waits for activation,
 * then drives login, role submission, purchase, logout or finishGame. Results are read from three
 * places: the requests the server recorded, the lines the native game received through
 * Cocos2dxHelper, and log lines under the GoGameSDK tag. The received list is shared across the
 * run, so a snapshot taken in setup marks where each test's own lines begin.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import cn.welleno.sdk.gosdk.view.PayCardView;
import cn.welleno.testing.SdkTestSupport;

import com.tencent.bugly.crashreport.CrashReport;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemInterface;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.UserSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The native game's part, through UserSystemManager, on the default GoGame channel (usesdk 1). */
@RunWith(RobolectricTestRunner.class)
public class UserSystemTest extends SdkTestSupport {
    private UserSystemInterface us;
    /**
     * Size of the received list once activation has finished; received() ignores every line before
     * it.
     */
    private int before;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(FRBaseActivity.class).setup().get();
        us = UserSystemManager.sharedInstance().getUserSystem();
        us.setDebugMode(false);
        us.setActivity(activity);
        us.initSDK();
        // Later steps assume activation has reached the server, so setup blocks until the request
        // is recorded.
        await(() -> !server.requests("IGameActivation").isEmpty());
        before = Cocos2dxHelper.received().size();
    }

    /** What the native game received through the callback since the test began, oldest first. */
    private List<String> received(String callback) {
        List<String> lines = new ArrayList<>();
        // Keeps lines of the form "callback: rest" and strips the name plus the two-character
        // separator, so "nativeLoginCallback: 0 {...}" yields "0 {...}".
        for (String line : Cocos2dxHelper.received().subList(before, Cocos2dxHelper.received().size())) {
            if (line.startsWith(callback + ": ")) {
                lines.add(line.substring(callback.length() + 2));
            }
        }
        return lines;
    }

    private static JSONObject json(String line) throws JSONException {
        // Callback lines carry a status prefix such as "0 " before the JSON, so parsing starts at
        // the first brace.
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    /** The player logs in on the login screen UserSystem.login opens; the GoGame user id the game got. */
    private String login(String name) throws IOException, JSONException {
        register(name, "secret");
        // Counting the earlier logins lets a second login in the same test return its own callback
        // instead of the first one.
        int logins = received("nativeLoginCallback").size();
        us.login();
        loginOnScreen(name, "secret");
        await(() -> received("nativeLoginCallback").size() > logins);
        return json(received("nativeLoginCallback").get(logins)).getString("UserId");
    }

    private static String role(String userId, String name, int level) {
        // The fixed fields (serverid 3, zonename S3, yuanbao 100, clan "Clan", viplevel 2) are the
        // values the assertions on saved records and log lines expect.
        return "{\"userid\":\"" + userId + "\",\"rolename\":\"" + name + "\",\"rolelevel\":" + level
                + ",\"serverid\":3,\"zonename\":\"S3\",\"yuanbao\":100,\"xianmeng\":\"Clan\",\"viplevel\":2}";
    }

    private static String stats(int level, int vip, int yuanbao, String xianmeng) {
        return "{\"rolelevel\":" + level + ",\"viplevel\":" + vip + ",\"yuanbao\":" + yuanbao
                + ",\"xianmeng\":\"" + xianmeng + "\"}";
    }

    private boolean logged(String text) {
        // True if any message under the GoGameSDK tag contains the text.
        return ShadowLog.getLogsForTag("GoGameSDK").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void loginGivesTheNativeGameTheAccountAndWarnsWhenOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        us.login();
        assertEquals(activity.getString(R.string.login_no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        register("hero", "secret");
        loginOnScreen("hero", "secret");
        await(() -> !received("nativeLoginCallback").isEmpty());
        String line = received("nativeLoginCallback").get(0);
        assertTrue(line, line.startsWith("0 "));
        assertEquals("hero", json(line).getString("Account"));
        assertEquals("100001", json(line).getString("UserId"));
    }

    @Test
    public void roleIsSubmittedOncePerLoginAndStatsUpdatesSubmitToo() throws Exception {
        String uid = login("hero");
        us.extraAPI(1, role(uid, "Hero", 12));
        await(() -> server.requests("ISaveGameInfo").size() == 1);
        // Within one login, a second role and input that is not JSON both submit nothing: the next
        // count reached is 2, and it comes from the type 2 stats.
        us.extraAPI(1, role(uid, "Other", 13));
        us.extraAPI(1, "not json");
        us.extraAPI(2, stats(20, 5, 300, "Clan"));
        await(() -> server.requests("ISaveGameInfo").size() == 2);
        us.extraAPI(3, stats(21, 6, 400, "Clan"));
        await(() -> server.requests("ISaveGameInfo").size() == 3);
        // Stats updates keep the role's user id, nickname and zone and change only the grade: 12,
        // then 20, then 21.
        String[] grades = {"12", "20", "21"};
        for (int i = 0; i < 3; i++) {
            Map<String, Object> saved = server.requests("ISaveGameInfo").get(i);
            assertEquals(uid, saved.get("user_id"));
            assertEquals("Hero", saved.get("nickName"));
            assertEquals(grades[i], saved.get("game_grade"));
            assertEquals("3", saved.get("zone_id"));
            assertEquals("S3", saved.get("zone_name"));
        }
        // The role's yuanbao 100 and VIP 2 appear in the logged user info, and so do the type 3
        // update's 400 and 6.
        assertTrue(logged("balance=100,partyName=Clan,vipLevel=2"));
        assertTrue(logged("balance=400,partyName=Clan,vipLevel=6"));

        // Type 2015 sets the crash report user id from the role name and the server id, here "Hero
        // # 3".
        us.extraAPI(2015, role(uid, "Hero", 12));
        assertEquals("Hero # 3", CrashReport.getUserId());
    }

    @Test
    public void purchaseOrdersWithTheGamesOrderTextAndTheNativeGameHearsUnpaid() throws Exception {
        String uid = login("hero");
        us.extraAPI(1, role(uid, "Hero", 12));
        // A role and a type 3 update come first, so the logged user info for the order shows the
        // updated balance 400, VIP 6 and grade 21.
        us.extraAPI(3, stats(21, 6, 400, "Clan"));
        us.setDebugMode(true);
        ProductInfo product = new ProductInfo();
        product.itemInfo.orderID = "A1";
        product.itemInfo.productID = "p60";
        product.itemInfo.productName = "元宝";
        product.itemInfo.amount = 60;
        product.roleInfo.userID = uid;
        product.roleInfo.unitServerID = 3;
        // The second argument is null; the results reach the native game only through
        // nativePurchaseCallback.
        us.purchase(product, null);
        await(() -> !received("nativePurchaseCallback").isEmpty());

        Map<String, Object> order = server.requests("IGetOrderNumber").get(0);
        assertEquals(uid, order.get("user_id"));
        // The order's extra joins the order id, user id and server id with underscores; with uid
        // 100001 it reads "A1_100001_3".
        assertEquals("A1_" + uid + "_3", order.get("extra"));
        assertTrue(logged("UserInfo(balance=400,vipLevel=6,grade=21"));
        JSONObject created = json(received("nativePurchaseCallback").get(0));
        assertEquals(2001, created.getInt("Key"));
        Intent payScreen = shadowOf(activity).getNextStartedActivity();
        // The order number from the created callback is what the pay screen receives as UserOrder.
        assertEquals(created.getString("UserOrder"), payScreen.getStringExtra("UserOrder"));
        assertEquals("元宝  1.0元", payScreen.getStringExtra("product"));

        PayCardView screen = Robolectric.buildActivity(PayCardView.class, payScreen).setup().get();
        screen.findViewById(id(screen, "gosdk_card_10")).performClick();
        screen.findViewById(id(screen, "gosdk_pay_button")).performClick();
        // Paying by card ends in a second callback with status prefix 1 and code 2004.
        String unpaid = received("nativePurchaseCallback").get(1);
        assertTrue(unpaid, unpaid.startsWith("1 "));
        assertEquals(2004, json(unpaid).getInt("code"));
    }

    @Test
    public void logoutCopiesTheStatsAndLogsOutAndTheNextLoginSubmitsAgain() throws Exception {
        String uid = login("hero");
        us.extraAPI(1, role(uid, "Hero", 12));
        await(() -> server.requests("ISaveGameInfo").size() == 1);
        us.extraAPI(2, stats(20, 5, 300, "Guild"));
        await(() -> server.requests("ISaveGameInfo").size() == 2);
        // Logout sends IGameLogout with the logged-in user id; stats sent after it still submit,
        // as the third record with grade 25 shows.
        us.logout();
        await(() -> server.requests("IGameLogout").size() == 1);
        assertEquals(uid, server.requests("IGameLogout").get(0).get("user_id"));
        us.extraAPI(3, stats(25, 9, 900, "Other"));
        await(() -> server.requests("ISaveGameInfo").size() == 3);
        assertEquals("25", server.requests("ISaveGameInfo").get(2).get("game_grade"));
        // The logged line carries the stats from before logout (grade 20, balance 300, Guild, VIP
        // 5), not the later 25, 900 and Other.
        assertTrue(logged("grade=20,zoneId=3,zoneName=S3,balance=300,partyName=Guild,vipLevel=5"));

        // Logging in again as hero gives the same user id, and a role then submits a fourth
        // record, so the one-submission limit resets at each login.
        assertEquals(uid, login("hero"));
        us.extraAPI(1, role(uid, "Hero", 20));
        await(() -> server.requests("ISaveGameInfo").size() == 4);
    }

    @Test
    public void finishGameLogsOutThenEndsTheProcess() throws Exception {
        String uid = login("hero");
        us.extraAPI(1, role(uid, "Hero", 12));
        // With a role submitted, finishGame asks for confirmation instead of ending at once; only
        // the positive button logs out and ends the process.
        UserSystem.finishGame();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(uid, server.requests("IGameLogout").get(0).get("user_id"));
    }

    @Test
    public void finishGameEndsOn2008ButNotWhenTheLogoutFails() throws Exception {
        // With no login, the first call only shows a toast and the second one ends the process.
        UserSystem.finishGame();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        UserSystem.finishGame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Clears the kill record so the second half can check that the process stays alive.
        ShadowProcess.clearKilledProcesses();
        us.initSDK();
        login("hero");
        // The role carries user id 999, not the id that login returned, and after confirming, the
        // process must still be running.
        us.extraAPI(1, role("999", "Hero", 12));
        UserSystem.finishGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the fourth IGameLogout recorded in this test, then drains the main looper so
        // that any kill posted after the logout would already have run.
        await(() -> server.requests("IGameLogout").size() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void setActivityStartsCrashReportingWithTheManifestChannel() {
        // The channel "junhai" comes from the manifest and is set on CrashReport when setActivity
        // runs in setup.
        assertEquals("junhai", CrashReport.getAppChannel());
    }
}
