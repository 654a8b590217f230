/*
 * Receives the Coolcloud authorization outcome and moves each case onto the UI thread through a
 * Runnable. An auth code goes to AuthCodeRunnable, while a cancel or an error goes to the
 * runnables that report 1001 or 1000. adapter.context must be an Activity and the result a String,
 * or the casts throw ClassCastException.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import android.app.Activity;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.auth.OAuth2;

final class AuthListener implements OAuth2.OnAuthListener {
	final CoolcloudAdapter adapter;

	AuthListener(CoolcloudAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCancel() {
		((Activity) adapter.context).runOnUiThread(new LoginCancelRunnable(this));
	}

	@Override
	public void onDone(Object result) {// 获取到code
		String authCode = (String) result;
		LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "authCode received");
		((Activity) adapter.context).runOnUiThread(new AuthCodeRunnable(this, authCode));
	}

	@Override
	public void onError(ErrInfo error) {
		((Activity) adapter.context).runOnUiThread(new LoginErrorRunnable(
				this, error));
	}

}
