/*
 * Reports the GO server login result for the Gfan channel to GfanSdk's loginListener. Success
 * gives a Bundle with the login name and GO user ID; failure gives code 1000.
 */
package cn.welleno.sdk.multisdk.gfan;

import android.os.Bundle;

import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class GfanLoginCallback implements AccountCallback2 {

final GfanSdk sdk;

GfanLoginCallback(GfanSdk gfanSdk) {
	this.sdk = gfanSdk;
}

@Override
public void onFailure(int code, String msg) {
	// Every listener call in this class is guarded by a null check, so a missing loginListener
	// just drops the result.
	if (sdk.loginListener != null) {
		this.sdk.loginListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
		return;
	}
}

@Override
public void onSuccess(UserSession session) {
	// Only a non-null session carrying a GO user ID takes this branch; every other session reaches
	// the failure call below.
	if (session != null && session.hasGogameUserId()) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, GfanSdk.APP_TAG, "登录成功！返回,UserID:" + session.getSdkUserId() + ",GoUserID:" + session.getGogameUserId());
		
		// 存储登录时间
		PreferenceUtil.put(this.sdk.context, "INSTALLATION", "LogTime",session.getLoginTime());		
		Bundle bundle = new Bundle();
		// 设置用户名
		bundle.putString("Account", session.getLoginName());
		// 设置用户ID
		bundle.putString("UserId", session.getGogameUserId());
		
		if (sdk.loginListener != null)
			this.sdk.loginListener.onSuccess(bundle);
		return;
	}
	
	if(sdk.loginListener != null){
		sdk.loginListener.onFailture(1000, ResUtil.getString(this.sdk.context, "get_user_fail"));
	}
}
}
