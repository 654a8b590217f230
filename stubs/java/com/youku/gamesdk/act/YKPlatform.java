// Stand-in for the Youku game SDK's platform: sign-in answers the user that standin.ChannelUser
// names (none: cancelled, onFailed); a payment is paid only when ChannelUser says so.
package com.youku.gamesdk.act;

import android.app.Activity;
import android.content.Context;

import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import standin.ChannelUser;

public final class YKPlatform {
	static boolean initialised;
	private static YKGameUser user;
	private static YKCallBackWithContext switchAccount;

	private YKPlatform() {
	}

	public static void autoLogin(YKCallBack callback, Context context) {
		if (!initialised) {
			callback.onFailed("not initialised");
		} else if (ChannelUser.account() == null) {
			callback.onFailed("cancel");
		} else {
			user = new YKGameUser(ChannelUser.userId());
			callback.onSuccess(user);
		}
	}

	/** Shows the float; its switch-account entry calls back the given callback. */
	public static void startYKFloat(Context context, YKCallBackWithContext switchAccountCallback) {
		switchAccount = switchAccountCallback;
	}

	public static void doPay(Activity activity, YKPayBean payBean, YKCallBack callback) {
		if (user == null) {
			callback.onFailed("not logged in");
		} else if (ChannelUser.paid()) {
			callback.onSuccess(payBean);
		} else {
			callback.onFailed("unpaid");
		}
	}

	public static void logout(Context context) {
		user = null;
	}

	/** The user confirms leaving: the float goes and the user is signed out. */
	public static void quit(Context context, YKCallBack callback) {
		switchAccount = null;
		user = null;
		callback.onSuccess(new Bean());
	}
}
