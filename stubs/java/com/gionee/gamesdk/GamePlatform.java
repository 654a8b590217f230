// Stand-in for the Gionee game SDK's platform: init succeeds; sign-in answers the user that
// standin.ChannelUser names (none: cancelled).
package com.gionee.gamesdk;

import android.app.Activity;

import java.util.UUID;

import standin.ChannelUser;

public final class GamePlatform {
	private static GamePlatform instance;

	private String apiKey;

	public interface LoginListener {
		void onSuccess(AccountInfo accountInfo);

		void onCancel();

		void onError(Exception e);
	}

	private GamePlatform() {
	}

	public static synchronized GamePlatform getInstance(Activity activity) {
		if (instance == null) {
			instance = new GamePlatform();
		}
		return instance;
	}

	public void init(String apiKey) {
		this.apiKey = apiKey;
	}

	public void loginAccount(int requestCode, boolean autoLogin, LoginListener listener) {
		if (apiKey == null) {
			listener.onError(new IllegalStateException("not initialised"));
		} else if (ChannelUser.account() == null) {
			listener.onCancel();
		} else {
			AccountInfo info = new AccountInfo();
			info.mPlayerId = ChannelUser.userId();
			info.mToken = apiKey + "." + info.mPlayerId + "." + UUID.randomUUID();
			listener.onSuccess(info);
		}
	}
}
