// Stand-in for the 2324 SDK's sign-in callback (1: signed in, with the user id, then the session
// id: Game2324LoginCallback logs the third as the sid and hands it on as the session).
package com.jiubang.game2324;

public interface LoginCallBack {
	void callback(int resultCode, String uid, String sid);
}
