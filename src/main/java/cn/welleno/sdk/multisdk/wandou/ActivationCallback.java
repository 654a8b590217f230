/*
 * Finishes a Wandou login after the account activation request started by
 * WandouSdk.startAccountLogin. In either case the loading dialog is dismissed and the login
 * listener gets a result. On success the returned session is copied into sdk.userSession, the
 * login time is saved in preferences, and the account and Go user id are reported. On failure the
 * listener gets 1000 with the get_user_fail string.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.os.Bundle;

import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;

final class ActivationCallback implements AccountCallback2 {
    final WandouSdk sdk;
    ActivationCallback(WandouSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onFailure(int code, String error) {
        LogUtil.log(LogUtil.LEVEL_ERROR, WandouSdk.TAG, "登录失败！返回MSG:"+ ResUtil.getString(sdk.context, "get_user_fail"));
        
        // loginListener must already be set, as login(Context, ResultListener) does.
        sdk.loginListener.onFailture(1000, ResUtil.getString(sdk.context, "get_user_fail"));
        LoadingDialog.dismiss(sdk.progressDialog);
		
	}

	@Override
	public final void onSuccess(UserSession session) {
        
        LoadingDialog.dismiss(sdk.progressDialog);
        // A session without a Go user id counts as a failure, the same as a null session.
        if(session != null&&session.hasGogameUserId()){

        	LogUtil.log(LogUtil.LEVEL_DEBUG, WandouSdk.TAG, 
        			"登录成功！返回," + "WDJUserID:" + session.getSdkUserId()+",GoUserID:"+session.getGogameUserId()
        			);
        	// The fields are copied into the sdk.userSession built by startAccountLogin; the
        	// object itself is not replaced.
        	sdk.userSession.setSdkUserId(session.getSdkUserId());
        	sdk.userSession.setGogameUserId(session.getGogameUserId());
            sdk.userSession.setLoginName(session.getLoginName());
            sdk.userSession.setLoginTime(session.getLoginTime());
            sdk.userSession.setSessionId(session.getSessionId());
            PreferenceUtil.put(sdk.context,"INSTALLATION","LogTime", session.getLoginTime());
            
            Bundle bundle = new Bundle();
            bundle.putString("Account", session.getLoginName());
            bundle.putString("UserId", session.getGogameUserId());
            sdk.loginListener.onSuccess(bundle); 
			
        }else{
            sdk.loginListener.onFailture(1000, 
            		ResUtil.getString(sdk.context, "get_user_fail"));   
        }
		
	}

}
