/*
 * Passes the Umipay exit-dialog result to the caller's listener. Only code 4 shows a short toast
 * and sends 2007 to the listener; any other code is ignored, and the listener is not called.
 */
package cn.welleno.sdk.multisdk.umi;

import android.content.Context;
import android.widget.Toast;

import cn.welleno.api.SDKCallBackListener;

import net.ouwan.umipay.android.api.ExitDialogCallbackListener;

final class ExitCallback implements ExitDialogCallbackListener {
	private final Context context;
	final UmiGame game;
	private final SDKCallBackListener listener;
	ExitCallback(UmiGame game,Context context,SDKCallBackListener listener){
		this.game = game;
		this.context = context;
		this.listener = listener;
	}
	@Override
	public final void onExit(int errorCode) {
		if (errorCode == 4) {
			Toast.makeText(context, "成功退出", Toast.LENGTH_SHORT).show();
			listener.onCallBack(2007, "用户退出账号");
			 
		}
		
	}
}
