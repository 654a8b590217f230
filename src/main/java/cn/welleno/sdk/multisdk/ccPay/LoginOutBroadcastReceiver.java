/*
 * Broadcast receiver that initCcPaySdk registers, not exported, for ACTION_LOGOUT; onReceive
 * compares the incoming intent's action with that constant.
 */
package cn.welleno.sdk.multisdk.ccPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginOutBroadcastReceiver extends BroadcastReceiver {
	// 广播接收者所对应的Action
	public static final String ACTION_LOGOUT = "CCPAY_LOGINOUT_ACTION";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(ACTION_LOGOUT)) {
		} 
		
	}
}
