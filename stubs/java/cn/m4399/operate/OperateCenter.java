// Stand-in for the 4399 operate center: init succeeds; sign-in (and switching account) answers with
// the account of standin.ChannelUser, none set: cancelled; a recharge is paid only when ChannelUser
// says so. The quit dialog answers "quit".
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import standin.ChannelUser;

public class OperateCenter {
	public interface OnInitGloabListener {
		void onInitFinished(boolean sessionValid, User user);

		void onSwitchUserAccountFinished(User user);

		void onUserAccountLogout(boolean fromCenter, int stateCode);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int stateCode, User user);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean isQuit);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int statusCode, String message);
	}

	private static final int OK = 0;
	private static final int CANCELLED = 1;
	private static final int NOT_LOGGED_IN = 2;
	private static final int UNPAID = 3;
	private static final int NOT_READY = 4;
	private static final String[] MESSAGES = { "ok", "cancelled by user", "not logged in", "not paid",
			"not initialised" };

	private static OperateCenter instance;
	private OperateCenterConfig config;
	private boolean initialised;
	private User user;
	private String server;
	private OnInitGloabListener initListener;

	public static synchronized OperateCenter getInstance() {
		if (instance == null) {
			instance = new OperateCenter();
		}
		return instance;
	}

	public static String getResultMsg(int stateCode) {
		return stateCode >= 0 && stateCode < MESSAGES.length ? MESSAGES[stateCode] : "code " + stateCode;
	}

	public void setConfig(OperateCenterConfig config) {
		this.config = config;
	}

	public void init(Activity activity, OnInitGloabListener listener) {
		initialised = config != null;
		initListener = listener;
		listener.onInitFinished(user != null, user);
	}

	public boolean isLogin() {
		return user != null;
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		if (!initialised) {
			listener.onLoginFinished(false, NOT_READY, null);
			return;
		}
		String account = ChannelUser.account();
		if (account == null) {
			user = null;
			listener.onLoginFinished(false, CANCELLED, null);
			return;
		}
		user = new User(ChannelUser.userId(), account, UUID.randomUUID().toString());
		listener.onLoginFinished(true, OK, user);
	}

	public void switchAccount(Context context, OnLoginFinishedListener listener) {
		user = null;
		login(null, listener);
	}

	/** What the player does in the 4399 user center: signs in as ChannelUser's account instead. */
	public void switchUserInCenter() {
		user = new User(ChannelUser.userId(), ChannelUser.account(), UUID.randomUUID().toString());
		initListener.onSwitchUserAccountFinished(user);
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void recharge(Activity activity, int amount, String orderId, String productName,
			OnRechargeFinishedListener listener) {
		if (user == null) {
			listener.onRechargeFinished(false, NOT_LOGGED_IN, getResultMsg(NOT_LOGGED_IN));
		} else if (!ChannelUser.paid()) {
			listener.onRechargeFinished(false, UNPAID, getResultMsg(UNPAID));
		} else {
			listener.onRechargeFinished(true, OK, getResultMsg(OK));
		}
	}

	public void shouldQuitGame(Context context, OnQuitGameListener listener) {
		listener.onQuitGame(true);
	}

	public void destroy() {
		initialised = false;
		user = null;
	}
}
