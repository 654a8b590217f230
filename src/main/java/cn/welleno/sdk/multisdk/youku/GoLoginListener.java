/*
 * Receives the outcome of the account-server login started by YoukuGame.loginToGoServer and
 * translates it for the game's loginListener. A session with a game user id stores its login time
 * in the "INSTALLATION" preferences and yields a bundle with "Account" and "UserId". Anything else
 * yields failure code 1000 with the "get_user_fail" resource text.
 */
package cn.welleno.sdk.multisdk.youku;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class GoLoginListener implements AccountCallback2 {

	final YoukuGame	game;
	
	GoLoginListener(YoukuGame game) {
		this.game = game;
	}
	
	@Override
	public void onSuccess(UserSession session) {
		// A null session, or one without a game user id, is reported with the same code and text
		// as a server failure. The server's own code and message are not passed on.
		if (session != null && session.hasGogameUserId()) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "登录成功！返回" + ",UserID:" + session.getSdkUserId() + ",GoUserID:"+ session.getGogameUserId());
			PreferenceUtil.put(game.context, "INSTALLATION", "LogTime", session.getLoginTime());
			Bundle bundle = new Bundle();
			bundle.putString("Account", session.getLoginName());
			bundle.putString("UserId", session.getGogameUserId());
			if (game.loginListener != null) game.loginListener.onSuccess(bundle);
		} else {
			if (game.loginListener != null) game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		if (game.loginListener != null) game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
	}  	

}
