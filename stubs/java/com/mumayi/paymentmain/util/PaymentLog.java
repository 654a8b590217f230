// Stand-in for the Mumayi payment center's log helper.
package com.mumayi.paymentmain.util;

import android.util.Log;

public final class PaymentLog {
	private static final PaymentLog INSTANCE = new PaymentLog();

	private PaymentLog() {
	}

	public static PaymentLog getInstance() {
		return INSTANCE;
	}

	public void d(String msg) {
		Log.d("PaymentLog", msg);
	}

	public void E(String tag, Exception e) {
		Log.e(tag, "error", e);
	}
}
