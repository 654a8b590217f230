// Stand-in for the Baidu game SDK's entry: its init, which answers the app's IResponse with 0
// (success), as every init of the channel stand-ins does.
package com.baidu.gamesdk;

import android.content.Context;

public final class GameSdk {
	private GameSdk() {
	}

	public static void init(Context context, String appId, String appKey, IResponse response) {
		response.onResponse(0, "init success: app " + appId, null);
	}
}
