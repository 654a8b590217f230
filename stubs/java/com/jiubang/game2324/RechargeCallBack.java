// Stand-in for the 2324 SDK's recharge callback: the 2324 order number, null when not paid.
package com.jiubang.game2324;

public interface RechargeCallBack {
	void callback(String orderNo);
}
