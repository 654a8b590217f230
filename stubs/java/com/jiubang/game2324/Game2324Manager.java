// Stand-in for the 2324 SDK's manager: init succeeds; sign-in answers the user that
// standin.ChannelUser names (none: cancelled, code 0); a recharge is paid only when ChannelUser
// says so.
package com.jiubang.game2324;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import standin.ChannelUser;

public final class Game2324Manager {
	private static final Game2324Manager INSTANCE = new Game2324Manager();

	private int cpId;
	private String userId;
	private boolean floatbarShown;
	private int orderCount;

	public static Game2324Manager getInstance() {
		return INSTANCE;
	}

	public void Init(Context context, int gameId, int cpId, String deviceId, InitCallBack callback) {
		this.cpId = cpId;
		callback.callback(1);
	}

	/** The channel the game was given by: the CP id handed to Init. */
	public int getChannelid() {
		return cpId;
	}

	public void Login(Activity activity, LoginCallBack callback) {
		if (ChannelUser.account() == null) {
			callback.callback(0, null, null);
			return;
		}
		userId = ChannelUser.userId();
		callback.callback(1, userId, UUID.randomUUID().toString());
	}

	public void ClearUserInfo() {
		userId = null;
	}

	public void Recharge(Activity activity, float amount, RechargeCallBack callback, String userOrder) {
		if (userId != null && ChannelUser.paid()) {
			callback.callback("2324" + System.currentTimeMillis() + (++orderCount));
		} else {
			callback.callback(null);
		}
	}

	public void showFloatbar() {
		floatbarShown = true;
	}

	public void hideFloatbar() {
		floatbarShown = false;
	}

	public void destroy() {
		floatbarShown = false;
		userId = null;
	}
}
