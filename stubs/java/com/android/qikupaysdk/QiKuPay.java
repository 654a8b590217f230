// Stand-in for the QiKu pay SDK's entry: init succeeds; a payment is paid only when
// standin.ChannelUser says so, otherwise it fails as unpaid.
package com.android.qikupaysdk;

import android.app.Activity;
import android.content.Context;

import standin.ChannelUser;

public final class QiKuPay {
	private static String initAppId;

	private QiKuPay() {
	}

	public static void payInit(Activity activity, int channelId, String appId) {
		initAppId = appId;
	}

	public static AccountBean buildAccount(Context context, String token, String appId, String userId) {
		return new AccountBean(token, appId, userId);
	}

	public static void startPay(Context context, PayParams params, AccountBean account, CallBackToCPInterface callback) {
		if (initAppId == null) {
			callback.payFail(params.cpOrder, "not initialised");
		} else if (ChannelUser.paid()) {
			callback.paySuccess(params.cpOrder, "paid " + params.price);
		} else {
			callback.payFail(params.cpOrder, "unpaid");
		}
	}
}
