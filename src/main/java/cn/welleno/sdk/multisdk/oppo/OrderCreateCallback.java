/*
 * Receives the server's order creation result and, on success, starts the OPPO coin payment for
 * that order. The payListener is told of both stages: Key 2001 when the order exists, and later
 * Key 2000 from ConsumeCallback. Every failure is reported as code 2004.
 */
package cn.welleno.sdk.multisdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nearme.gamecenter.open.api.GameCenterSDK;

final class OrderCreateCallback implements PayCallback2 {
    final OppoSdkAdapter adapter;

    OrderCreateCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Shows the raw service message to the user in a toast as well as logging it.
        LogUtil.showToast(adapter.activity, "支付失败!msg=" + msg);
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG, "支付失败！code= " + errorCode + ",msg=" + msg);
        if (adapter.payListener != null) {
            adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void onSuccess(String userOrder) {
        // A null order id counts as failure, with its own toast and the same 2004 code.
        if (userOrder != null) {
            // 最终创建的游戏订单号
            Bundle data = new Bundle();
            data.putInt("Key", 2001);
            data.putString("UserOrder", userOrder);
            // This is the first of two onSuccess calls for one full payment; the listener must
            // tell them apart by Key.
            if (adapter.payListener != null)
                adapter.payListener.onSuccess(data);
            // Stored after notifying the listener; ConsumeCallback reads it later to report the
            // same order.
            adapter.orderId = userOrder;

            // The amount is converted to the smallest unit by rounding amount × 100, e.g. 6.0
            // gives 600, and 0.1 gives 10.000000000000002, which rounds to 10.
            com.nearme.gamecenter.open.api.PayInfo oppoPayInfo =
                    new com.nearme.gamecenter.open.api.PayInfo(adapter.orderId, "", (int) Math.round(adapter.payInfo.getAmount() * 100.0));
            oppoPayInfo.setProductDesc(adapter.payInfo.getProductMsg());
            oppoPayInfo.setProductName(adapter.payInfo.getProductName());
            oppoPayInfo.setCallbackUrl(ApiConstants.CALLBACK_URL);
            // The coin payment result goes to ConsumeCallback.
            GameCenterSDK.getInstance().doKebiPay(adapter.consumeCallback, oppoPayInfo, adapter.activity);
        } else {
            LogUtil.showToast(adapter.activity, "创建订单失败，请稍后重试");
            if (adapter.payListener != null) {
                adapter.payListener.onFailture(2004, "用户未完成支付操作");
            }
        }
    }
}
