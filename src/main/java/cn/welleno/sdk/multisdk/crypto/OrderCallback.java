/*
 * Receives the result of the server order request started by JoloChannel.requestOrder. On success
 * it reports the order id to payListener with Key 2001 and keeps that bundle for onPay. It then
 * builds a Jolo order from payInfo, the game config and the logged-in user, signs it with the app
 * secret and starts Jolo payment. On failure it reports 2004.
 */
package cn.welleno.sdk.multisdk.crypto;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.jolo.sdk.JoloSDK;

final class OrderCallback implements PayCallback2 {
    final JoloChannel channel;

    OrderCallback(JoloChannel joloChannel) {
        channel = joloChannel;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "支付失败！code= " + code + ",msg=" + msg);
        if (channel.payListener != null) {
            channel.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public final void onSuccess(String orderId) {
        // A null order id ends here without any call to payListener.
        if (orderId != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2001);
            bundle.putString("UserOrder", orderId);
            if (channel.payListener != null) {
                channel.payListener.onSuccess(bundle);
            }
            channel.resultBundle = bundle;
            // amount in cents
            String price = String.valueOf(Math.round(channel.payInfo.getAmount().floatValue() * 100));
            String productName = channel.payInfo.getProductName();
            String productMsg = channel.payInfo.getProductMsg();
            OrderRequest orderRequest = new OrderRequest();
            LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "price:" + price);
            // The same cent string fills both amount and price. For example, an amount of 0.1
            // gives a float product of about 10.000000149, which Math.round turns into 10.
            orderRequest.setAmount(price);
            orderRequest.setAppId(channel.gameConfig.getAppId());
            orderRequest.setGameName(channel.gameConfig.getGameName());
            orderRequest.setOrderId(orderId);
            orderRequest.setNotifyUrl("http://pay.example/interface_v2.php?c=IOtherOrder&m=ICallbackOrder21");
            orderRequest.setProductDesc(productMsg);
            orderRequest.setPrice(price);
            orderRequest.setProductName(productName);
            orderRequest.setSession(channel.userSession);
            orderRequest.setUserId(channel.userId);
            // build serializes the fields into the order string, which is then signed. The order
            // and signature are kept on the channel, and startPay requires context to be an
            // Activity.
            channel.order = orderRequest.build();
            LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "order:" + channel.order);
            channel.orderSign = RsaUtil.sign(channel.order, channel.gameConfig.getAppSecret());
            LogUtil.log(LogUtil.LEVEL_DEBUG, JoloChannel.LOG_TAG, "sign:" + channel.orderSign);
            JoloSDK.startPay((Activity) channel.context, channel.order, channel.orderSign);
        }
    }
}
