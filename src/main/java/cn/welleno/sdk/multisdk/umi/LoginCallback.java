/*
 * Turns the account service's login result into the game's login listener calls. A user with a
 * game-side user id is logged, has its login time saved in the "INSTALLATION" preferences and is
 * reported as a Bundle with "Account" and "UserId". A null user, a user without that id or an
 * account failure is reported as code 1000 with the "get_user_fail" string.
 */
package cn.welleno.sdk.multisdk.umi;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class LoginCallback implements AccountCallback2 {
    final UmiGame game;
    
    LoginCallback(UmiGame game){
    	this.game = game;
    }
	@Override
	public final void onFailure(int error, String msg) {
		if (game.loginListener != null)
			game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
	}

	@Override
	public final void onSuccess(UserSession user) {
		if (user != null) {
			if (user.hasGogameUserId()) {
				LogUtil.log(LogUtil.LEVEL_DEBUG, UmiGame.TAG, 
		    			"登录成功！返回" + ",UserID:" + user.getSdkUserId()+",GoUserID:"+user.getGogameUserId()
		    			);
				
				// The login time is stored before the listener is called, so the listener can
				// already read "LogTime".
				PreferenceUtil.put(game.context,"INSTALLATION","LogTime", user.getLoginTime());
				Bundle bundle = new Bundle();
				bundle.putString("Account", user.getLoginName());
				bundle.putString("UserId", user.getGogameUserId());
				
				if(game.loginListener != null) game.loginListener.onSuccess(bundle);
			} else {
				if (game.loginListener != null)
					game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
			}
		} else {
			if (game.loginListener != null)
				game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
		}
	}

}
