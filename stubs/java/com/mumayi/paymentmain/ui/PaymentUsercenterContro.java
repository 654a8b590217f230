// Stand-in for the Mumayi payment center's user-center controller: sign-in goes through
// PaymentCenterInstance; pay() gives the caller no result, it only logs whether the order was paid
// (paid only when standin.ChannelUser says so).
package com.mumayi.paymentmain.ui;

import android.content.Context;
import android.util.Log;

import standin.ChannelUser;

public final class PaymentUsercenterContro {
	private final PaymentCenterInstance center;
	private final Context context;

	PaymentUsercenterContro(PaymentCenterInstance center, Context context) {
		this.center = center;
		this.context = context;
	}

	public void go2Login() {
		center.go2Login(context);
	}

	public void pay(Context context, String productName, String money, String orderId) {
		boolean paid = center.signedInUid() != null && ChannelUser.paid();
		Log.d("PaymentCenter", "order " + orderId + " (" + productName + ", " + money + ") "
				+ (paid ? "paid" : "unpaid"));
	}
}
