// Stand-in for the Baidu game SDK's result callback: a result code (0 is success), its message and
// any extra data.
package com.baidu.gamesdk;

public interface IResponse {
	void onResponse(int resultCode, String resultMsg, Object extraData);
}
