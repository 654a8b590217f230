/*
 * Receives the CCPay payment result and reports it to the channel's payListener through the
 * PayOrderCallback owner chain. It reuses the Bundle that already carried the order id to the
 * listener at order creation.
 */
package cn.welleno.sdk.multisdk.ccPay;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.lion.ccpay.pay.PayListener;
import com.lion.ccpay.pay.vo.PayResult;

final class PayResultListener implements PayListener {
	private final Bundle data;
	final PayOrderCallback owner;

	PayResultListener(PayOrderCallback owner, Bundle data) {
		this.owner = owner;
		this.data = data;
	}

	public final void onComplete(Object result) {
		PayResult payResult = (PayResult) result;
		// Only status "0000" counts as paid. Any other status reaches the listener as 2004.
		if ("0000".equals(payResult.statusCode)) {
			// Overwrites the 2001 set at order creation, so the same bundle, still holding
			// UserOrder, now carries 2000.
			this.data.putInt("Key", 2000);
			if (this.owner.owner.payListener != null) {
				this.owner.owner.payListener.onSuccess(this.data);
				LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "支付成功->dataInfo:" + this.data);
			}
		} else if (this.owner.owner.payListener != null) {
			this.owner.owner.payListener.onFailture(2004, "用户未完成支付操作");
		}
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Pay result = "
				+ payResult.statusCode + "-------" + payResult.trade_no + "-------" + payResult.msg);
		
	}
}
