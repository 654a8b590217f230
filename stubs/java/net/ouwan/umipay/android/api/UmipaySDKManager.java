// Stand-in for the Umipay (Ouwan) channel SDK's manager: init succeeds; the sign-in answers with the
// account of standin.ChannelUser (none: cancelled); a payment is paid only when ChannelUser says so.
package net.ouwan.umipay.android.api;

import android.content.Context;

import java.util.UUID;

import standin.ChannelUser;

public final class UmipaySDKManager {
	private static final int OK = 0;
	private static final int LOGIN_CANCELLED = -1;
	private static final int PAY_DONE = 2;
	private static final int PAY_NOT_DONE = 3;
	private static final int EXITED = 4;
	private static final int NOT_INITIALISED = -2;

	private static GameParamInfo params;
	private static AccountCallbackListener accountListener;
	private static GameUserInfo user;
	private static GameRolerInfo role;

	private UmipaySDKManager() {
	}

	public static void initSDK(Context context, GameParamInfo info, InitCallbackListener initListener,
			AccountCallbackListener account) {
		params = info;
		accountListener = account;
		initListener.onSdkInitFinished(OK, "ok");
	}

	public static void showLoginView(Context context) {
		if (accountListener == null) {
			return;
		}
		String account = ChannelUser.account();
		if (params == null) {
			accountListener.onLogin(NOT_INITIALISED, null);
		} else if (account == null) {
			user = null;
			accountListener.onLogin(LOGIN_CANCELLED, null);
		} else {
			user = new GameUserInfo(ChannelUser.userId(), UUID.randomUUID().toString(),
					System.currentTimeMillis() / 1000);
			accountListener.onLogin(OK, user);
		}
	}

	public static void setGameRolerInfo(Context context, int type, GameRolerInfo info) {
		role = info;
	}

	public static void showPayView(Context context, UmipaymentInfo info, PayCallbackListener listener) {
		listener.onPay(user != null && ChannelUser.paid() ? PAY_DONE : PAY_NOT_DONE);
	}

	public static void exitSDK(Context context, ExitDialogCallbackListener listener) {
		user = null;
		listener.onExit(EXITED);
		if (accountListener != null) {
			accountListener.onLogout(OK, null);
		}
	}
}
