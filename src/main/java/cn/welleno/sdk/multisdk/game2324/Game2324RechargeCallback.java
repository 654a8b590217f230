/*
 * Turns the 2324 recharge result into the final pay callback, reusing the Bundle that already
 * carries the GO order ID.
 */
package cn.welleno.sdk.multisdk.game2324;

import android.os.Bundle;

import cn.welleno.api.ResultListener;

import com.jiubang.game2324.RechargeCallBack;

final class Game2324RechargeCallback implements RechargeCallBack {
	
	private final Bundle bundle;
	private final ResultListener listener;
	/** sdk */
	final Game2324Sdk sdk;

	Game2324RechargeCallback(Game2324Sdk game2324Sdk, Bundle bundle, ResultListener resultListener) {
		this.sdk = game2324Sdk;
		this.bundle = bundle;
		this.listener = resultListener;
	}

	@Override
	public final void callback(String orderNo) {
		// Any non-empty order number counts as success and sets Key to 2002. A null or empty
		// string reports 2004 instead.
		if (orderNo != null && orderNo.length() > 0) {
			this.bundle.putInt("Key", 2002);
			this.listener.onSuccess(this.bundle);
		} else {
			this.listener.onFailture(2004, "支付异常");
		}
		
	}
}
