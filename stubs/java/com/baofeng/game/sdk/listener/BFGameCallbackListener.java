// Stand-in for the Baofeng game SDK's init and sign-in callback.
package com.baofeng.game.sdk.listener;

public interface BFGameCallbackListener {
	void callback(int code, Object data);
}
