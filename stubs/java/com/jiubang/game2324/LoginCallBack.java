// Stand-in for the 2324 SDK's sign-in callback (1: signed in, with session id and user id).
package com.jiubang.game2324;

public interface LoginCallBack {
	void callback(int resultCode, String sid, String uid);
}
