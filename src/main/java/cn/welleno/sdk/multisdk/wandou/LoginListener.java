/*
 * Handles the end of a Wandoujia login. A cancel is reported as 1000 at once; otherwise the
 * player's token and id go on to the game's account login, or the login fails with 1000 and the
 * "get_user_fail" string when either is empty.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.text.TextUtils;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

final class LoginListener implements OnLoginFinishedListener{
    final WandouSdk sdk;
    LoginListener(WandouSdk sdk) {
		this.sdk = sdk;
	}
	@Override
	public void onLoginFinished(LoginFinishType type,
			UnverifiedPlayer player) {
		// Returns before player is read, so a cancel does not depend on player.
		if (type.equals(LoginFinishType.CANCEL)){
			sdk.loginListener.onFailture(1000, "取消登录");
			LogUtil.log(LogUtil.LEVEL_ERROR,  WandouSdk.TAG, "login cancal");
			return;
		}
		String token = player.getToken();
		String uid = player.getId();
		// Both token and id must be non-null and non-empty; one empty value is enough to fail.
		if (!TextUtils.isEmpty(token)
				&& !TextUtils.isEmpty(uid)) {
			LogUtil.log(LogUtil.LEVEL_ERROR,  WandouSdk.TAG, "login success");
			sdk.startAccountLogin(token, uid);
		} else {
			LogUtil.log(LogUtil.LEVEL_ERROR,  WandouSdk.TAG, "sessionId Or uid is null");
			sdk.loginListener.onFailture(1000, ResUtil.getString(sdk.context, "get_user_fail"));
		}	
	}
    
}
