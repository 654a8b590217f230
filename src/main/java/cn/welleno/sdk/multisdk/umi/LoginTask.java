/*
 * Runs on the UI thread for UmiGame.login. Once the Umipay SDK is ready it opens the login view
 * directly; otherwise it starts initialization, and UmiGame.onSdkInitFinished opens the view after
 * a successful init.
 */
package cn.welleno.sdk.multisdk.umi;

import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.UmipaySDKManager;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class LoginTask implements Runnable{
	final UmiGame game;
	LoginTask(UmiGame game){
		this.game = game;
	}

	@Override
	public final void run() {
		if (game.sdkReady) {
			game.showLoginView();	
		}else{
		    GameParamInfo paramInfo = new GameParamInfo();
	    	paramInfo.setAppId(game.configInfo.getAppId());
	    	paramInfo.setAppSecret(game.configInfo.getAppKey());
	    	LogUtil.log(LogUtil.LEVEL_DEBUG, UmiGame.TAG, "getAppid :"+game.configInfo.getAppId());
	    	paramInfo.setTestMode(ConfigInfo.isDebugEnabled());
	    	// game is passed as both the init and the account listener, so onSdkInitFinished and
	    	// later onLogin arrive in UmiGame.
	    	UmipaySDKManager.initSDK(game.context, paramInfo,game, game);
	    	
		}
	}

}
