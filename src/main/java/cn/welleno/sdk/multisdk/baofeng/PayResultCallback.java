/*
 * Turns the Baofeng payment result code for one order into a caller result. Code 1 reports 2002
 * with the order id under UserOrder, and code 22 reports failure 2004. Any other code reports
 * nothing, so the caller gets neither success nor failure for it.
 */
package cn.welleno.sdk.multisdk.baofeng;

import android.os.Bundle;

import cn.welleno.api.ResultListener;

import com.baofeng.game.sdk.listener.BFPayCallbackListener;

final class PayResultCallback implements BFPayCallbackListener {
    private final ResultListener listener;
    private final String orderId;
    final BaofengAdapter adapter;

    PayResultCallback(BaofengAdapter adapter, String orderId, ResultListener resultListener) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.listener = resultListener;
    }

    private void handleResult(int resultCode) {
        Bundle localBundle = new Bundle();
        if (resultCode == 1) {
        	 localBundle.putInt("Key", 2002);
        	 localBundle.putString("UserOrder", orderId);
             listener.onSuccess(localBundle);
        } else if (resultCode == 22) {
        	 listener.onFailture(2004, "用户未完成支付操作");
        }
    }

	@Override
	public void callback(int resultCode, Object arg1, int arg2) {
		handleResult(resultCode);
	}

}
