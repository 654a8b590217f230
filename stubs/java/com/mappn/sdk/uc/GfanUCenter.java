// Stand-in for the Gfan channel SDK's user center: the sign-in answers with the account of
// standin.ChannelUser, or is cancelled when none is set.
package com.mappn.sdk.uc;

import android.app.Activity;

import java.util.UUID;

import standin.ChannelUser;

public final class GfanUCenter {
	private static final int CANCELLED = -1;
	private static final int LOGGED_IN = 1;
	private static User current;

	private GfanUCenter() {
	}

	public static void login(Activity activity, GfanUCCallback callback) {
		String account = ChannelUser.account();
		if (account == null) {
			current = null;
			callback.onError(CANCELLED);
			return;
		}
		current = new User(Long.parseLong(ChannelUser.userId()), account, UUID.randomUUID().toString());
		callback.onSuccess(current, LOGGED_IN);
	}

	/** The user of the last sign-in, null when it was cancelled. */
	public static User currentUser() {
		return current;
	}
}
