// Stand-in for the Gfan channel SDK's payment result callback (GfanPay.pay).
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public interface GfanPayCallback {
	void onError(User user);

	void onSuccess(User user, Order order);
}
