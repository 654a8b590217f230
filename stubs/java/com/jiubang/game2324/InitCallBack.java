// Stand-in for the 2324 SDK's init callback (1: success).
package com.jiubang.game2324;

public interface InitCallBack {
	void callback(int resultCode);
}
