/*
 * Handles the Youku login result. A success takes the session of the YKGameUser, logs in to the
 * game server with it and then shows Youku's floating button with the game's switch-account
 * callback; a failure counts as a cancel and is reported as 1001.
 */
package cn.welleno.sdk.multisdk.youku;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;

final class LoginCallback implements YKCallBack {

	final YoukuGame	game;
	
	LoginCallback(YoukuGame game) {
		this.game = game;
	}
	
	@Override
	public void onSuccess(Bean bean) {
		// The Bean of a login success is expected to be a YKGameUser; another type makes this cast
		// throw.
		YKGameUser userinfo = (YKGameUser)bean;
		String session = userinfo.getSession();
		// Only the session is passed; the second argument is left empty.
		game.loginToGoServer(session, "");
		LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "session:" + session);
		YKPlatform.startYKFloat(game.context, game.switchAccountCallback);
	}
	
	@Override
	public void onFailed(String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,  YoukuGame.LOG_TAG, "用户back键返回，取消登录");
		if (game.loginListener != null) game.loginListener.onFailture(1001, "用户取消登录");
	}
	
}
