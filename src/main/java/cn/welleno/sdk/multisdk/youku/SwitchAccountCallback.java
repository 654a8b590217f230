/*
 * Logs the user out of YKPlatform using the context it is handed. It then reports code 2006 to the
 * switchAccountListener set through YoukuGame.setCallBackListener, if one is set.
 */
package cn.welleno.sdk.multisdk.youku;

import android.content.Context;

import com.youku.gamesdk.act.YKCallBackWithContext;
import com.youku.gamesdk.act.YKPlatform;

final class SwitchAccountCallback implements YKCallBackWithContext {

	final YoukuGame	game;
	
	SwitchAccountCallback(YoukuGame game) {
		this.game = game;
	}
	
	@Override
	public void callback(Context context) {
		YKPlatform.logout(context);
		if (game.switchAccountListener != null) 
			game.switchAccountListener.onCallBack(2006, "用户切换账号");
	}
}
