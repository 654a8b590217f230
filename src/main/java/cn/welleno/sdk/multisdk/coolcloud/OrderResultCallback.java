/*
 * Handles the server order result for a Coolcloud payment. When it gets an order number, it
 * reports 2001 to payListener, finds the product's wares id in the configured list, converts the
 * amount to cents and starts the QiKu payment. On failure or a null number it shows a toast and
 * reports 2004.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class OrderResultCallback implements PayCallback2 {
    final CoolcloudAdapter adapter;

    OrderResultCallback(CoolcloudAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LogUtil.showToast(this.adapter.context, "支付失败!" + "msg=" + message);
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付失败！" + "code= " + errorCode + ",msg=" + message);
        // payListener may be null, and then the failure is only shown and logged.
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void onSuccess(String orderNo) {
        if (orderNo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2001);
            bundle.putString("UserOrder", orderNo);
            if (this.adapter.payListener != null) {
                // The same Bundle object goes on to payWithQiKu, so PayResultCallback later
                // overwrites its Key with 2000.
                this.adapter.payListener.onSuccess(bundle);
            }
            // Sent in cents, rounded: 6.9 becomes 690.
            float amount = this.adapter.payInfo.getAmount().floatValue();
            int waresId = 0;
            // Products config is a comma-separated list matched by 1-based position. With "a,b,c"
            // and product "b", waresId becomes 2. The last match wins, and no match leaves 0.
            String[] productIds = this.adapter.config.getProducts().split(",");
            for (int j = 1; j <= productIds.length; j++) {
                // Read again on each pass; a null product id matches no entry and leaves waresId
                // at 0.
                String strProductId = this.adapter.payInfo.getProductId();
                if (productIds[j - 1].equals(strProductId)) {
                    LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "productId->=" + j);
                    waresId = j;
                }
            }
            LogUtil.showToast(this.adapter.context, "创建订单成功，订单号:" + orderNo);
            this.adapter.payWithQiKu(waresId, Math.round(amount * 100), orderNo, bundle);
            return;
        }
        LogUtil.showToast(this.adapter.context, "创建订单失败，请稍后重试");
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }
}
