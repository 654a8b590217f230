/*
 * Receives the result of GfanPay.confirmPay, run during Gfan init. An existing order only has its
 * ID logged, and onNotExist does nothing.
 */
package cn.welleno.sdk.multisdk.gfan;

import com.mappn.sdk.common.utils.BaseUtils;
import com.mappn.sdk.pay.GfanConfirmOrderCallback;
import com.mappn.sdk.pay.model.Order;

final class GfanOrderCheckCallback implements GfanConfirmOrderCallback {
	/** sdk */
	private final GfanSdk sdk;

	GfanOrderCheckCallback(GfanSdk gfanSdk) {
		this.sdk = gfanSdk;
	}

	@Override
	public final void onExist(Order order) {
		if (order != null)
			BaseUtils.D("MainActivity", "订单号为：" + order.getOrderID());		
	}

	@Override
	public final void onNotExist() {
		
	}
}
