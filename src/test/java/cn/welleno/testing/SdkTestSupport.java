package cn.welleno.testing;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.http.HttpUtil;
import cn.welleno.sdk.gosdk.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelUser;
import standin.GoGameServer;

/**
 * Starts the GoGame server stand-in on loopback, points the SDK at it, and gives each test a game
 * activity whose sdk.properties can name another channel (usesdk), as a channel's build would ship it.
 */
public abstract class SdkTestSupport {
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "gogame-test-key";

    protected GoGameServer server;
    protected Activity activity;

    @Before
    public void startServer() throws IOException {
        server = GoGameServer.start(0);
        server.addApp(APP_ID, APP_KEY);
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.address());
        ChannelUser.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpUtil.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * The game's activity shipping sdk.properties with usesdk set to the channel (and the given key,
     * value pairs); initSDK run on it.
     */
    protected GoGameSDK initChannel(int usesdk, String... keysAndValues) {
        activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        Properties properties = LogUtil.loadProperties(activity, "sdk.properties");
        properties.setProperty("usesdk", String.valueOf(usesdk));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        ((ChannelActivity) activity).ship(properties);
        GoGameSDK.initSDK(activity, APP_ID, APP_KEY);
        await(() -> !server.requests("IGameActivation").isEmpty());
        return GoGameSDK.getGoGameSDK();
    }

    /** Logs in through the channel as account; returns the GoGame user id the game heard. */
    protected String login(GoGameSDK sdk, String account) {
        ChannelUser.signIn(account);
        Heard heard = new Heard();
        sdk.login(activity, heard);
        await(() -> heard.calls > 0);
        return heard.bundle.getString("UserId");
    }

    /** Pays amount for productId, then waits until the game has heard calls results. */
    protected Heard pay(GoGameSDK sdk, String userId, String productId, double amount, int calls) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId(productId);
        pay.setProductName("元宝");
        pay.setProductMsg("60 yuanbao");
        pay.setAmount(amount);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls >= calls);
        return heard;
    }

    /** The channel user signs in while the server refuses the app: the game hears 1000, get_user_fail. */
    protected void loginRefused(GoGameSDK sdk, Heard login, String account) {
        ChannelUser.signIn(account);
        int calls = login.calls;
        server.addApp(APP_ID, "another-key");
        sdk.login(activity, login);
        await(() -> login.calls == calls + 1);
        org.junit.Assert.assertEquals(1000, login.code);
        org.junit.Assert.assertEquals("获取用户信息失败，请重新登录", login.msg);
    }

    /** loginRefused, then the same sign-in once the server accepts; returns the GoGame user id the game heard. */
    protected String loginRefusedThenAccepted(GoGameSDK sdk, Heard login, String account) {
        loginRefused(sdk, login, account);
        int calls = login.calls;
        server.addApp(APP_ID, APP_KEY);
        sdk.login(activity, login);
        await(() -> login.calls == calls + 1);
        java.util.List<java.util.Map<String, Object>> signIns = server.requests("IGameActivation");
        org.junit.Assert.assertEquals(ChannelUser.userId(), signIns.get(signIns.size() - 1).get("Uin"));
        org.junit.Assert.assertTrue(login.bundle.getString("Account").endsWith("_" + ChannelUser.userId()));
        return login.bundle.getString("UserId");
    }

    /** Makes a GoGame account on the server, as the player's registration would. */
    protected void register(String login, String password) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.address() + "/interface_v2.php?c=IGoGame&m=IRegister").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"APPID\":\"" + APP_ID + "\",\"login_name\":\"" + login
                + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        if (c.getResponseCode() != 200) {
            throw new IOException("register: HTTP " + c.getResponseCode());
        }
        c.getInputStream().close();
    }

    /** The player logs in on the GoGame login screen that GoGameSDK.login opened. */
    protected Activity loginOnScreen(String login, String password) {
        Activity screen = Robolectric.buildActivity(cn.welleno.sdk.gosdk.view.LoginView.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) screen.findViewById(id(screen, "gosdk_account"))).setText(login);
        ((android.widget.EditText) screen.findViewById(id(screen, "gosdk_password"))).setText(password);
        screen.findViewById(id(screen, "gosdk_login_button")).performClick();
        return screen;
    }

    protected static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /** Runs the main looper until the condition holds, while HTTP work goes on in the background. */
    public static void await(BooleanSupplier condition) {
        // Past the SDK's 10 s read timeout, so a request that HttpTask retries still arrives in time.
        long end = System.currentTimeMillis() + 25000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The game's activity; its assets answer sdk.properties with what the test ships. */
    public static class ChannelActivity extends Activity {
        private AssetManager assets;

        void ship(Properties properties) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                properties.store(out, null);
                assets = mock(AssetManager.class);
                when(assets.open(anyString())).thenAnswer(i -> new ByteArrayInputStream(out.toByteArray()));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public AssetManager getAssets() {
            return (assets == null) ? super.getAssets() : assets;
        }
    }

    /** Keeps what the game's listener heard. */
    public static class Heard implements ResultListener {
        public android.os.Bundle bundle;
        public int code;
        public String msg;
        public int calls;

        @Override
        public void onSuccess(android.os.Bundle b) {
            bundle = b;
            calls++;
        }

        @Override
        public void onFailture(int c, String m) {
            code = c;
            msg = m;
            calls++;
        }
    }
}
