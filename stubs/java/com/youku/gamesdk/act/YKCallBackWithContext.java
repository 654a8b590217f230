// Stand-in for the Youku game SDK's callback that gets a context (the float's switch account).
package com.youku.gamesdk.act;

import android.content.Context;

public interface YKCallBackWithContext {
	void callback(Context context);
}
