package cn.welleno.sdk.multisdk;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.content.res.AssetManager;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelUser;

/** SdkTestSupport whose game ships sdk.properties with more values of the test's own (channel keys, products). */
public abstract class ChannelPropertiesSupport extends SdkTestSupport {

    /** initChannel(usesdk) with the given key, value pairs also set in sdk.properties. */
    protected GoGameSDK initChannel(int usesdk, String... keysAndValues) {
        Properties properties = LogUtil.loadProperties(RuntimeEnvironment.getApplication(), "sdk.properties");
        properties.setProperty("usesdk", String.valueOf(usesdk));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        ConfiguredActivity game = Robolectric.buildActivity(ConfiguredActivity.class).setup().get();
        game.ship(properties);
        activity = game;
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

    /** The game's activity; once shipped, its assets answer sdk.properties with the test's properties. */
    public static class ConfiguredActivity extends Activity {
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
}
