// Stand-in for the Gfan channel SDK's payment entry: one instance per process; pays an Order for
// the user signed in through GfanUCenter, paid only when standin.ChannelUser says so.
package com.mappn.sdk.pay;

import android.content.Context;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;

import standin.ChannelUser;

public final class GfanPay {
	private static GfanPay instance;
	private Context context;
	private boolean initialized;
	private Order lastPaid;

	private GfanPay() {
	}

	public static synchronized GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay();
		}
		instance.context = context;
		return instance;
	}

	public void init() {
		initialized = true;
	}

	/** Reports the last order paid in this process, if any, so the game can confirm it. */
	public void confirmPay(GfanConfirmOrderCallback callback) {
		if (lastPaid != null) {
			callback.onExist(lastPaid);
		} else {
			callback.onNotExist();
		}
	}

	public void pay(Order order, GfanPayCallback callback) {
		if (!initialized || GfanUCenter.currentUser() == null || !ChannelUser.paid()) {
			callback.onError(GfanUCenter.currentUser());
			return;
		}
		lastPaid = order;
		callback.onSuccess(GfanUCenter.currentUser(), order);
	}
}
