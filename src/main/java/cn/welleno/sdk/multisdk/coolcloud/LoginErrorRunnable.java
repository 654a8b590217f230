/*
 * Posted by AuthListener.onError onto the UI thread. The error appears only in the log. The caller
 * gets 1000 with the localized get_user_fail text, looked up through the adapter's current
 * context, and nothing is reported when no loginListener is set.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.coolcloud.uac.android.api.ErrInfo;

/**
 * Logs the error using its string form and reports the failed login to loginListener (1000).
 */
final class LoginErrorRunnable implements Runnable {
	private final ErrInfo error;
	final AuthListener authListener;

	LoginErrorRunnable(AuthListener authListener, ErrInfo error) {
		this.authListener = authListener;
		this.error = error;
	}

	@Override
	public void run() {
		LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "SDK login error:" + error);
		if (authListener.adapter.loginListener != null)
			authListener.adapter.loginListener.onFailture(1000, ResUtil.getString(authListener.adapter.context, "get_user_fail"));
	}
}
