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

    PayResultCallback(CoolcloudAdapter adapter2, Bundle bundle2) {
        this.adapter = adapter2;
        this.bundle = bundle2;
    }

    @Override
    public void payFail(String s, String s1) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "payFail:" + s);
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void paySuccess(String s, String s1) {
        // Overwrites Key 2001 in the bundle from order creation and keeps its UserOrder, so the
        // caller gets the same order id with 2000.
        this.bundle.putInt("Key", 2000);
        if (this.adapter.payListener != null) {
            this.adapter.payListener.onSuccess(this.bundle);
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功->dataInfo:" + this.bundle);
        }
    }
}
