/*
 * Handles the user info that OpenSDK reports after initialisation and, on a successful login,
 * starts the adapter's server login and shows the small floating window.
 */
package cn.welleno.sdk.multisdk.adapter;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;

import java.util.HashMap;

final class UserInfoCallback implements UserInfo {
	
	final SdkAdapter sdk;
	
	UserInfoCallback (SdkAdapter sdk) {
		this.sdk = sdk;
	}
	
	/**
	 * 处理用户登录信息
	 *
	 * @param userInfo
	 */
	@Override
	public final void dealUserInfo(HashMap userInfo) {
		// A null map is only logged and nothing else happens.
		if (userInfo == null) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG,
					"");
		} else {
			// Only loginStatus "1" leads further; any other value, or a missing key, is ignored.
			String loginStatus = (String) userInfo.get("loginStatus");
			// 登录成功
			if ("1".equals(loginStatus)) {

				LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG,
						"");
				
				LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG,
						"" + "userInfo->" + userInfo);

				// 用accesstoken向服务器登录
				String openId = (String) userInfo.get("accesstoken");

				// The accesstoken value is sent as the openId, with an empty token.
				sdk.requestLogin(openId, "");

				// 开启小浮窗
				BuoyOpenSDK.getIntance().showSmallWindow(sdk.context);

			}
		}
	}


}
