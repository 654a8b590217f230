// Stand-in for the Gfan channel SDK's order-confirm callback (GfanPay.confirmPay).
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;

public interface GfanConfirmOrderCallback {
	void onExist(Order order);

	void onNotExist();
}
