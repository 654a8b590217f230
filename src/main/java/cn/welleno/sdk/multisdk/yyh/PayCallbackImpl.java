/*
 * Reports the YYH payment outcome through the provider's payListener, reached via the owning
 * OrderCallback. Every failure maps to code 2004 whatever code the SDK gives. Success adds Key
 * 2000 to the bundle given at construction and passes that bundle on.
 */
package cn.welleno.sdk.multisdk.yyh;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.yyh.sdk.PayCallback;

final class PayCallbackImpl implements PayCallback {
    final OrderCallback outer;
    private final Bundle payBundle;

    PayCallbackImpl(OrderCallback p, Bundle b) {
        outer = p;
        payBundle = b;
    }
    @Override
    public final void onPayFaild(int code, String msg) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付失败：" + msg);
        if (outer.outer.payListener != null)
            outer.outer.payListener.onFailture(2004, "用户未完成支付操作");
    }

    @Override
    public final void onPaySuccess(int code, String msg, String dataInfo) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功" + dataInfo);
        payBundle.putInt("Key", 2000);
        if (outer.outer.payListener != null) {
            outer.outer.payListener.onSuccess(payBundle);
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功->dataInfo:" + payBundle);
        }
    }
}
