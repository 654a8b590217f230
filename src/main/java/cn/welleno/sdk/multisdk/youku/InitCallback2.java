/*
 * Callback for the Youku SDK initialisation. On success it continues straight into
 * YoukuGame.autoLogin. On failure it logs the message and reports code 1000 with the
 * "get_user_fail" text to the login listener, if one is set.
 */
package cn.welleno.sdk.multisdk.youku;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

final class InitCallback2 implements YKCallBack {

	final YoukuGame	game;
	
	InitCallback2(YoukuGame game) {
		this.game = game;
	}
	
	@Override
	public void onSuccess(Bean bean) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "初始化成功");
		game.autoLogin();
	}
	
	@Override
	public void onFailed(String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "初始化失败:" + msg);
		if (game.loginListener != null) game.loginListener.onFailture(1000, ResUtil.getString(game.context, "get_user_fail"));
	}
}
