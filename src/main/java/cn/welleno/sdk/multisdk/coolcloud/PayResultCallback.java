/*
 * Holds the Bundle built for one order, which OrderResultCallback filled with UserOrder and Key
 * 2001. On success it overwrites Key with 2000 and sends that same bundle, and on failure it sends
 * 2004. Both results go to the adapter's current payListener and are dropped when none is set.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.android.qikupaysdk.CallBackToCPInterface;

/**
 * Reports the QiKu payment result to payListener: 2000 on success, 2004 on failure.
 */
final class PayResultCallback implements CallBackToCPInterface {
    private final Bundle bundle;
    final CoolcloudAdapter adapter;

    PayResultCallback(CoolcloudAdapter adapter, Bundle bundle) {
        this.adapter = adapter;
        this.bundle = bundle;
    }

    @Override
    public void payFail(String cpOrder, String message) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "payFail:" + cpOrder);
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void paySuccess(String cpOrder, String message) {
        this.bundle.putInt("Key", 2000);
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onSuccess(this.bundle);
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功->dataInfo:" + this.bundle);
        }
    }
}
