package com.veltevio.jni.usersystem.implement;

import android.os.Bundle;

import cn.welleno.api.ResultListener;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

/**
 * Hands the SDK's login result to the native game: on success the result's fields as a JSON object
 * (e.g. {"UserId":"..","Account":".."}), on failure {"code":..,"msg":".."}.
 */
public class LoginListener implements ResultListener {
	private static final LoginListener sInstance = new LoginListener();

	public static LoginListener getInstance() {
		return sInstance;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogin,
				UserSystemConfig.USStatusCode.kStatusSuccess, PayListener.toJson(bundle));
	}

	@Override
	public void onFailture(int code, String msg) {
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogin,
				UserSystemConfig.USStatusCode.kStatusFail, PayListener.toJson(code, msg));
	}
}
