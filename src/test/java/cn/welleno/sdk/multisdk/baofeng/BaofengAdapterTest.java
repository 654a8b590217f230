package cn.welleno.sdk.multisdk.baofeng;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.res.AssetManager;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.testing.SdkTestSupport;

import com.baofeng.game.sdk.BFGameSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

/** usesdk 27, the Baofeng game SDK, whose init takes its numbers from sdk.properties. */
@RunWith(RobolectricTestRunner.class)
public class BaofengAdapterTest extends SdkTestSupport {
    private GoGameSDK sdk;

    /** A Baofeng build of the game: sdk.properties names usesdk 27 with Baofeng's ids. */
    public static class BaofengGame extends ChannelActivity {
        AssetManager shipped;

        @Override
        public AssetManager getAssets() {
            return (shipped == null) ? super.getAssets() : shipped;
        }
    }

    private void initBaofeng() throws Exception {
        BaofengGame game = Robolectric.buildActivity(BaofengGame.class).setup().get();
        Properties config = LogUtil.loadProperties(game, "sdk.properties");
        config.setProperty("usesdk", "27");
        config.setProperty("merchantId", "7");
        config.setProperty("serverSeqNum", "1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.store(out, null);
        game.shipped = mock(AssetManager.class);
        when(game.shipped.open(anyString())).thenAnswer(i -> new ByteArrayInputStream(out.toByteArray()));
        activity = game;
        GoGameSDK.initSDK(game, APP_ID, APP_KEY);
        await(() -> !server.requests("IGameActivation").isEmpty());
        sdk = GoGameSDK.getGoGameSDK();
    }

    private Heard pay(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(30.0);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls > 1);
        return heard;
    }

    @Test
    public void initFromTheConfigLoginWithTicketAndPay() throws Exception {
        initBaofeng();
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        ChannelUser.signIn("bf-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        assertEquals(BFGameSDK.defaultSDK().getTicket(), server.requests("IGameActivation").get(1).get("sid"));
        String userId = login.bundle.getString("UserId");

        Heard unpaid = pay(userId);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertEquals(2004, unpaid.code);
        ChannelUser.setPaid(true);
        Heard paid = pay(userId);
        assertEquals(2002, paid.bundle.getInt("Key"));
        assertEquals(server.requests("IGetOrderNumber").size(), 2);
    }
}
