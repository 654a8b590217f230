/*
 * Handles the Gfan user center login. An error reports 1001 to loginListener. Success shows a
 * toast, then logs into the GO server with the Gfan token and user ID.
 */
package cn.welleno.sdk.multisdk.gfan;

import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.mappn.sdk.common.utils.ToastUtil;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

final class GfanUCenterCallback implements GfanUCCallback {
	/** serialVersionUID */
	private static final long serialVersionUID = 8082863654145655537L;
	/** sdk */
	final GfanSdk sdk;

	GfanUCenterCallback(GfanSdk gfanSdk) {
		this.sdk = gfanSdk;
	}

	@Override
	public final void onError(int error) {
		if (sdk.loginListener != null) {
			this.sdk.loginListener.onFailture(1001, "用户取消登录");
		}
	}

	@Override
	public final void onSuccess(User user, int status) {
		ToastUtil.showLong(sdk.context, "登录成功 user：" + user.getUserName());
		
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "登录GO服务器");
		// A new AccountApi replaces the shared loginHelper each time, and the numeric uid is
		// turned into a string for the GO login.
		sdk.loginHelper = new AccountApi();
		sdk.loginHelper.login(sdk.context, sdk.config, user.getToken(), String.valueOf(user.getUid()), new GfanLoginCallback(sdk));
	}
}
