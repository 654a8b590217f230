/*
 * Handles the server order result for a 4399 payment. A failure or a null order id shows a toast
 * and reports 2004. Otherwise the listener first gets the order with Key 2001, then recharge
 * starts and RechargeFinishedListener reports the final outcome.
 */
package cn.welleno.sdk.multisdk.m4399;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

final class RechargePayCallback implements cn.welleno.sdk.gosdk.callback.PayCallback2 {
	RechargePayCallback(M4399Sdk owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		LogUtil.showToast(this.owner.context, "支付失败!" + "msg=" + msg);
		LogUtil.log(LogUtil.LEVEL_INFO, M4399Sdk.LOG_TAG, "支付失败！code= " + code + ",msg="
				+ msg);
		if (null != this.owner.payListener)
			this.owner.payListener.onFailture(2004,
					"用户未完成支付操作");
	}

	@Override
	public final void onSuccess(String userOrder) {
		if (userOrder != null) {
			Bundle dataInfo = new Bundle();
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", userOrder);
			if (null != this.owner.payListener) {
				this.owner.payListener.onSuccess(dataInfo);
			}

			this.owner.orderId = userOrder;
			// intValue drops any fraction of the amount, so 12.9 is recharged as 12, unlike the
			// Lenovo flow, which sends hundredths.
			int pamount = this.owner.payInfo.getAmount().intValue();
			this.owner.operateCenter.recharge(this.owner.activity, pamount,
					this.owner.orderId, this.owner.payInfo.getProductName(),
					new RechargeFinishedListener(this, dataInfo));
		} else {
			LogUtil.showToast(this.owner.context, "创建订单失败，请稍后重试");
			if (null != this.owner.payListener)
				this.owner.payListener.onFailture(2004,
						"用户未完成支付操作");
		}
	}

	private static M4399Sdk getOwner(RechargePayCallback RechargePayCallback) {
		return RechargePayCallback.owner;
	}

	final M4399Sdk owner;
}
