package cn.welleno.sdk.multisdk.gfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.testing.SdkTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelUser;

@RunWith(RobolectricTestRunner.class)
public class GfanSdkTest extends SdkTestSupport {

    private Heard pay(GoGameSDK sdk, String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setProductId("p1");
        pay.setProductName("元宝");
        pay.setAmount(6.99);
        Heard heard = new Heard();
        sdk.pay(activity, pay, heard);
        await(() -> heard.calls > 0);
        return heard;
    }

    @Test
    public void userCenterLoginThenPayReportsTheOrderAndThePaidResult() {
        GoGameSDK sdk = initChannel(23);
        Heard cancelled = new Heard();
        sdk.login(activity, cancelled);
        assertEquals(1001, cancelled.code);

        ChannelUser.signIn("gfan-player");
        Heard login = new Heard();
        sdk.login(activity, login);
        await(() -> login.calls > 0);
        List<Map<String, Object>> signIns = server.requests("IGameActivation");
        assertEquals(ChannelUser.userId(), signIns.get(signIns.size() - 1).get("Uin"));
        assertEquals("cgogame_" + ChannelUser.userId(), login.bundle.getString("Account"));
        String userId = login.bundle.getString("UserId");
        assertNotNull(userId);

        Heard unpaid = pay(sdk, userId);
        assertEquals(userId, server.requests("IGetOrderNumber").get(0).get("user_id"));
        assertEquals(1, unpaid.calls);
        assertEquals(2001, unpaid.bundle.getInt("Key"));
        assertNotNull(unpaid.bundle.getString("UserOrder"));

        ChannelUser.setPaid(true);
        Heard paid = pay(sdk, userId);
        assertEquals(2, paid.calls);
        assertEquals(2000, paid.bundle.getInt("Key"));
    }
}
