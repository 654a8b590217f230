// Stand-in for the Baofeng game SDK's payment callback.
package com.baofeng.game.sdk.listener;

public interface BFPayCallbackListener {
	void callback(int code, Object data, int extra);
}
