/*
 * Turns the GfanPay result into the final pay callback to GfanSdk.payListener, reached through the
 * order callback. An error gives code 2004.
 */
package cn.welleno.sdk.multisdk.gfan;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

final class GfanPayResultCallback implements GfanPayCallback {
	private final Bundle bundle;
	final GfanPayCallback2 orderCallback;

	GfanPayResultCallback(GfanPayCallback2 orderCallback, Bundle dataInfo) {
		this.orderCallback = orderCallback;
		this.bundle = dataInfo;
	}

	@Override
	public final void onError(User user) {
		if (this.orderCallback.sdk.payListener != null) {
			this.orderCallback.sdk.payListener.onFailture(2004, "用户未完成支付操作");
		}
	}

	@Override
	public final void onSuccess(User user, Order order) {
		// This is the Bundle already sent with Key 2001, so the same object now carries Key 2000
		// along with the order ID.
		this.bundle.putInt("Key", 2000);
		if (this.orderCallback.sdk.payListener != null) {
			this.orderCallback.sdk.payListener.onSuccess(this.bundle);
			LogUtil.log(LogUtil.LEVEL_DEBUG, GfanSdk.APP_TAG, "支付成功->dataInfo:" + this.bundle);
		}		
	}
}
