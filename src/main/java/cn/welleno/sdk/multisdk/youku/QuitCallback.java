/*
 * Handles the YKPlatform.quit result. Success reports code 2007 to the logoutListener stored by
 * YoukuGame.logout, and failure is ignored.
 */
package cn.welleno.sdk.multisdk.youku;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

final class QuitCallback implements YKCallBack {

	final YoukuGame	game;
	
	QuitCallback(YoukuGame game) {
		this.game = game;
	}
	
	@Override
	public void onSuccess(Bean bean) {
		game.logoutListener.onCallBack(2007, "用户退出账号");
	}

	@Override
	public void onFailed(String msg) {
		
	}
}
