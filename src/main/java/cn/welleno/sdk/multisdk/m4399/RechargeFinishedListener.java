/*
 * Reports the 4399 recharge result to the pay listener. Success reuses the order bundle with Key
 * changed from 2001 to 2000, any failure gives 2004, and statusCode and message are not passed on.
 */
package cn.welleno.sdk.multisdk.m4399;

import android.os.Bundle;

import cn.m4399.operate.OperateCenter;

final class RechargeFinishedListener implements
		OperateCenter.OnRechargeFinishedListener {
	private final Bundle bundle;

	RechargeFinishedListener(RechargePayCallback owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	public final void onRechargeFinished(boolean success, int statusCode,
			String message) {
		if (success) {
			this.bundle.putInt("Key", 2000);
			if (null != this.owner.owner.payListener)
				this.owner.owner.payListener.onSuccess(this.bundle);
		} else {
			if (null != this.owner.owner.payListener) {
				this.owner.owner.payListener.onFailture(2004,
						"用户未完成支付操作");
			}
		}
	}

	final RechargePayCallback owner;
}
