/*
 * Receives the result of GoGame order creation for the 91 channel. A new order number is stored
 * and reported as 2001, and the 91 pay screen opens for it. That pay result then gives 2002 with
 * the order, or 2004. A failure to create the order reports 2005. Both paths first dismiss the
 * adapter's progress dialog.
 */
package cn.welleno.sdk.multisdk.channel;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Takes the GoGame order number, reports it (2001), then pays it on 91: 2002 when paid, else 2004.
 */
final class OrderNumberCallback implements PayCallback2 {
    final NdChannelAdapter adapter;

    OrderNumberCallback(NdChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int code, String msg) {
        // LoadingDialog.dismiss ignores a null or hidden dialog.
        LoadingDialog.dismiss(adapter.progressDialog);
        LogUtil.showToast(adapter.context, "创建订单失败！code:" + code + ",msg=" + msg);
        // The server's code and message appear only in the toast; the game always receives 2005.
        adapter.resultListener.onFailture(2005, "支付异常");
    }

    @Override
    public void onSuccess(final String orderNumber) {
        LoadingDialog.dismiss(adapter.progressDialog);
        // Stored on the adapter before any report, so the serial number is set by the time the
        // game hears 2001.
        adapter.serialNumber = orderNumber;
        Bundle bundle = new Bundle();
        bundle.putInt("Key", 2001);
        bundle.putString("UserOrder", orderNumber);
        // 2001 is reported before payment starts, so the game learns the order number even if the
        // payment never finishes.
        adapter.resultListener.onSuccess(bundle);
        NdCommplatform.getInstance().ndPay(adapter.buildBuyInfo(orderNumber), adapter.context,
                new NdMiscCallbackListener.OnPayProcessListener() {

                    @Override
                    public void finishPayProcess(int code) {
                        // Only 0 counts as paid; every other 91 code becomes 2004.
                        if (code == 0) {
                            Bundle paid = new Bundle();
                            paid.putInt("Key", 2002);
                            paid.putString("UserOrder", orderNumber);
                            adapter.resultListener.onSuccess(paid);
                        } else {
                            adapter.resultListener.onFailture(2004, "用户未完成支付操作");
                        }
                    }
                });
    }
}
