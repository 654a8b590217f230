/*
 * Receives the final Lenovo payment result for an order created by CreateOrderCallback and reports
 * it to the pay listener through the owner chain, reusing the order bundle.
 */
package cn.welleno.sdk.multisdk.lenovo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class PayResultCallback implements LenovoGameApi.IPayResult {
	private final Bundle bundle;

	PayResultCallback(CreateOrderCallback owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	public final void onPayResult(int resultCode, String data, String message) {
		// 1001 reaches the listener with Key 2000 on the order bundle; 1003 (cancelled) and every
		// other code reach it as 2004.
		if (1001 == resultCode) {
			// Overwrites the 2001 set at order creation, so the listener sees the same bundle
			// twice: first with 2001, then with 2000.
			this.bundle.putInt("Key", 2000);
			if (null != this.owner.owner.payListener) {
				this.owner.owner.payListener.onSuccess(this.bundle);
				LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "支付成功->dataInfo:"
						+ this.bundle);
			}
		} else if (1003 == resultCode) {
			LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "取消支付");
		} else {
			LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "支付失败");
		}
		if (1001 != resultCode && null != this.owner.owner.payListener) {
			this.owner.owner.payListener.onFailture(2004, "用户未完成支付操作");
		}
	}

	final CreateOrderCallback owner;
}
