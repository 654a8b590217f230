/*
 * Runs the host's sequence once against the loopback GoGame server: launch FRBaseActivity, hand it
 * to the user system, initialize, log in on the login screen, submit a role, buy an item paid by
 * card, log out and press finish twice. Each stage waits for a server request or a new native line
 * before the next one starts, because the results arrive later than the calls. Progress goes to
 * stdout through step, and results are printed rather than asserted.
 */
package com.veltevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;

import cn.welleno.sdk.gosdk.view.PayCardView;
import cn.welleno.testing.SdkTestSupport;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemInterface;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.UserSystem;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.ChannelUser;

/**
 * The game's start, as its host launches it: the GoGame server stand-in on loopback (SdkTestSupport),
 * FRBaseActivity, then the native game's part through UserSystemManager. The native game stand-in
 * prints what it received ("[native game] ..."). Asserts nothing; left out of the default test run:
 * mvn -B test -Dtest=GameStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample extends SdkTestSupport {

    private static void step(String what) {
        System.out.println("[example] " + what);
    }

    /** Waits until the native game has received one more line. */
    private static String nextReceived(int seen) {
        // await blocks until the list grows past seen; the line at index seen is then the first
        // one added after the caller's snapshot.
        await(() -> Cocos2dxHelper.received().size() > seen);
        return Cocos2dxHelper.received().get(seen);
    }

    @Test
    public void start() throws Exception {
        step("host launches FRBaseActivity; GoGame server stand-in at " + server.address());
        // setup runs create, start, resume and visible; the result goes into the activity field
        // inherited from SdkTestSupport.
        activity = Robolectric.buildActivity(FRBaseActivity.class).setup().get();
        UserSystemInterface us = UserSystemManager.sharedInstance().getUserSystem();

        step("setActivity, initSDK");
        us.setActivity(activity);
        us.initSDK();
        await(() -> !server.requests("IGameActivation").isEmpty());

        ChannelUser.signIn("player1");
        step("login: " + ChannelUser.account() + " signs in on the login screen");
        // The account must exist on the server before loginOnScreen can sign it in.
        register(ChannelUser.account(), "secret");
        // The snapshot is taken before login, so nextReceived returns the login callback line.
        int seen = Cocos2dxHelper.received().size();
        us.login();
        loginOnScreen(ChannelUser.account(), "secret");
        String login = nextReceived(seen);
        // The callback line has a status prefix before its JSON, so parsing starts at the first
        // brace.
        String userId = new JSONObject(login.substring(login.indexOf('{'))).getString("UserId");

        step("extraAPI 1 with the role");
        us.extraAPI(1, "{\"userid\":\"" + userId + "\",\"rolename\":\"Hero\",\"rolelevel\":12,\"serverid\":3,"
                + "\"zonename\":\"S3\",\"yuanbao\":100,\"xianmeng\":\"Clan\",\"viplevel\":2}");
        await(() -> !server.requests("ISaveGameInfo").isEmpty());

        step("purchase 60 yuanbao; the player pays with a card, unpaid");
        ProductInfo product = new ProductInfo();
        product.itemInfo.orderID = "A1";
        product.itemInfo.productID = "p60";
        product.itemInfo.productName = "元宝";
        product.itemInfo.amount = 60;
        product.roleInfo.userID = userId;
        product.roleInfo.unitServerID = 3;
        // Snapshot before purchase; the pay screen intent is read only after the order callback
        // has arrived.
        seen = Cocos2dxHelper.received().size();
        us.purchase(product, null);
        nextReceived(seen);
        // Robolectric records started activities without launching them, so the pay screen is
        // built from the intent FRBaseActivity started.
        Activity pay = Robolectric.buildActivity(PayCardView.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        // Choosing a card and pressing pay is the path that ends in the unpaid callback.
        pay.findViewById(id(pay, "gosdk_card_10")).performClick();
        pay.findViewById(id(pay, "gosdk_pay_button")).performClick();

        step("logout");
        us.logout();
        await(() -> !server.requests("IGameLogout").isEmpty());

        step("finishGame, pressed twice");
        // UserSystemTest asserts both behaviours of finishGame; the printed toast and kill flag
        // show which one this state, after logout, takes.
        UserSystem.finishGame();
        step("the player sees: " + ShadowToast.getTextOfLatestToast());
        UserSystem.finishGame();
        step("process ended: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
