/*
 * Receives the outcome of the order-number request posted by Qihoo360Sdk.checkNetworkAndPay. Both
 * paths first dismiss the loading dialog. Failure shows a toast with the error and reports 2005 to
 * the pay listener. Success reports the order number, stores it on the SDK and opens the payment
 * screen from the assembled order info.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.os.Bundle;
import android.util.Log;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.multisdk.qihoo.model.QihooPayInfo;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;

final class OrderCallback implements PayCallback2 {
    final Qihoo360Sdk sdk;

    OrderCallback(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss(this.sdk.progressDialog);
        Log.e("GameSDK_360", "code=" + code + ",msg=" + msg);
        LogUtil.showToast(this.sdk.context, "创建订单失败！code:" + code + ",msg=" + msg);
        this.sdk.resultListener.onFailture(2005, "支付异常");
    }

    @Override
    public final void onSuccess(String orderNumber) {
        LoadingDialog.dismiss(this.sdk.progressDialog);
        // A null order number only closes the dialog: the listener hears neither success nor
        // failure.
        if (orderNumber != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2001);
            bundle.putString("UserOrder", orderNumber);
            this.sdk.resultListener.onSuccess(bundle);
            LogUtil.showToast(this.sdk.context, "成功创建订单！订单编号为 " + orderNumber + "\n请确认订单信息后进行支付");
            // Stored before buildOrderInfo because that method reads sdk.orderNumber as the app
            // order id sent to the payment screen.
            this.sdk.orderNumber = orderNumber;
            QihooPayInfo qihooInfo = this.sdk.buildOrderInfo();
            if (qihooInfo != null) {
                this.sdk.startPayActivity(this.sdk.context, qihooInfo, LogUtil.isLandscape(this.sdk.context));
                return;
            }
            // Reached when buildOrderInfo returned null, for instance after a logout cleared the
            // session; the user is told, but the listener has already received the 2001 bundle.
            LogUtil.log(LogUtil.LEVEL_ERROR, "GameSDK_360", "执行支付操作错误！请检查PayInfo参数是否有错漏");
            LogUtil.showToast(this.sdk.context, "执行支付操作错误！请检查PayInfo信息是否有错漏");
        }
    }
}
