/*
 * Receives the result of the coin payment that OrderCreateCallback starts and reports it to the
 * adapter's payListener. Failure becomes code 2004, and success becomes a Bundle with Key 2000.
 */
package cn.welleno.sdk.multisdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nearme.gamecenter.open.api.ApiCallback;

final class ConsumeCallback implements ApiCallback {
    final OppoSdkAdapter adapter;

    ConsumeCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onFailure(String content, int resultCode) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG, "消耗可币失败:" + content);
        if (adapter.payListener != null) {
            // The SDK's content and resultCode go only to the log; the listener always gets 2004
            // and a fixed message.
            adapter.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    public void onSuccess(String content, int resultCode) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, OppoSdkAdapter.TAG,
                "消耗可币成功:" + content + "#" + resultCode);
        Bundle data = new Bundle();
        // orderId was set by OrderCreateCallback just before doKebiPay, so this is the id of the
        // latest created order.
        data.putString("UserOrder", adapter.orderId);
        data.putInt("Key", 2000);
        if (adapter.payListener != null)
            adapter.payListener.onSuccess(data);

    }
}
