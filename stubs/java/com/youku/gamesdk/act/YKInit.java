// Stand-in for the Youku game SDK's initialiser: init succeeds.
package com.youku.gamesdk.act;

import android.content.Context;

import com.youku.gamesdk.data.Bean;

public final class YKInit {
	public YKInit(Context context) {
	}

	public void init(YKCallBack callback) {
		YKPlatform.initialised = true;
		callback.onSuccess(new Bean());
	}
}
