// Stand-in for the Coolcloud account SDK's entry: the auth code request signs in the user that
// standin.ChannelUser names (none: the request is cancelled).
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.coolcloud.uac.android.api.auth.OAuth2;
import com.coolcloud.uac.android.api.gameassist.GameAssistApi;

import standin.ChannelUser;

public final class Coolcloud {
	private final String appId;
	private final Configuration configuration = new Configuration();

	private Coolcloud(String appId) {
		this.appId = appId;
	}

	public static Coolcloud createInstance(Context context, String appId, String appKey) {
		return new Coolcloud(appId);
	}

	public void getAuthCode(Context context, String scope, Bundle options, OAuth2.OnAuthListener listener) {
		if (ChannelUser.account() == null) {
			listener.onCancel();
		} else {
			listener.onDone(appId + "." + ChannelUser.userId());
		}
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public GameAssistApi getGameAssistApi(Activity activity) {
		return new GameAssistApi();
	}

	/** The SDK's screen settings. */
	public static final class Configuration {
		private boolean landscape;

		public void setLandscape(boolean landscape) {
			this.landscape = landscape;
		}
	}
}
