/*
 * After the game order is created, reports it as 2001 to the pay listener and starts the YYH
 * payment. The product number comes from the product's position in the configured list, and the
 * outcome goes to a PayCallbackImpl holding the same Bundle. An order failure is reported as 2004.
 */
package cn.welleno.sdk.multisdk.yyh;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.yyh.sdk.PayParam;
import com.yyh.sdk.YYHSDKAPI;

final class OrderCallback implements PayCallback2 {
    final YyhSdkProvider outer;

    OrderCallback(YyhSdkProvider p) {
        outer = p;
    }

    @Override
    public final void onSuccess(String orderNumber) {
        if (orderNumber != null) {
            Bundle b = new Bundle();
            b.putInt("Key", 2001);
            b.putString("UserOrder", orderNumber);
            if (outer.payListener != null)
                outer.payListener.onSuccess(b);
            // Cents: 9.9 gives 990.
            int price = (int) Math.round(outer.payInfo.getAmount() * 100);
            String products = outer.config.getProducts();
            // With products "a,b,c" and a product id "b", the loop below finds index 1 and
            // productId becomes 2.
            String[] productIds=products.split(",");
            int i;
            int productId = 0;
            // product ids are 1-based positions in the configured comma-separated list
            for (i = 0; i <= productIds.length - 1; i++) {
                String payproduct = outer.payInfo.getProductId();
                if (productIds[i].equals(payproduct)) {
                    // No match leaves productId at 0; a product listed twice gets the position of
                    // its last entry.
                    productId = i + 1;
                    LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "productId->=" + i);
                }
            }
            // The third argument of PayParam is fixed at 1.
            YYHSDKAPI.stratPay((Activity) outer.context, new PayParam(productId, price, 1, orderNumber), new PayCallbackImpl(this, b));
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付失败！code= " + code + ",msg=" + msg);
        if (outer.payListener != null)
            outer.payListener.onFailture(2004, "用户未完成支付操作");
    }
}
