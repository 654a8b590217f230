// Stand-in for the QiKu pay SDK's result callback to the game (order number, message).
package com.android.qikupaysdk;

public interface CallBackToCPInterface {
	void paySuccess(String cpOrder, String message);

	void payFail(String cpOrder, String message);
}
