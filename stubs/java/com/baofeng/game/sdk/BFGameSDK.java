// Stand-in for the Baofeng game SDK's entry: init succeeds (code 1); the sign-in answers with the
// account of standin.ChannelUser (code 1, its ticket from getTicket) or is cancelled (-103) when
// none is set; a payment is paid (1) only when ChannelUser says so, else it is left unpaid (22).
package com.baofeng.game.sdk;

import android.content.Context;

import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;
import com.baofeng.game.sdk.listener.BFPayCallbackListener;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

import standin.ChannelUser;

public final class BFGameSDK {
	private static final int SUCCESS = 1;
	private static final int FAILED = -1;
	private static final int CANCELLED = -103;
	private static final int UNPAID = 22;
	private static final BFGameSDK INSTANCE = new BFGameSDK();

	private BFGameParamInfo params;
	private String ticket;

	private BFGameSDK() {
	}

	public static BFGameSDK defaultSDK() {
		return INSTANCE;
	}

	public void initSDK(Context context, BFGameParamInfo info, BFGameCallbackListener listener)
			throws BFCallbackListenerNullException {
		check(listener);
		params = info;
		listener.callback(info != null ? SUCCESS : FAILED, null);
	}

	public void login(Context context, BFGameCallbackListener listener) throws BFCallbackListenerNullException {
		check(listener);
		if (params == null) {
			listener.callback(FAILED, null);
			return;
		}
		String account = ChannelUser.account();
		if (account == null) {
			ticket = null;
			listener.callback(CANCELLED, null);
			return;
		}
		ticket = ChannelUser.userId();
		listener.callback(SUCCESS, account);
	}

	/** The last sign-in's ticket (the channel user id, the same for the same account) for the game's server. */
	public String getTicket() {
		return ticket;
	}

	public void pay(Context context, BFPayCallbackListener listener, BFGamePayParamInfo info)
			throws BFCallbackListenerNullException {
		check(listener);
		boolean paid = ticket != null && ChannelUser.paid();
		listener.callback(paid ? SUCCESS : UNPAID, info, 0);
	}

	private static void check(Object listener) throws BFCallbackListenerNullException {
		if (listener == null) {
			throw new BFCallbackListenerNullException("listener is null");
		}
	}
}
