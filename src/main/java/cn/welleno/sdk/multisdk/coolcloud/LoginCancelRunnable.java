/*
 * Posted by AuthListener.onCancel to the UI thread. It reads loginListener when it runs, so it
 * reports to whichever listener the latest login stored and does nothing when none is set.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Logs the cancelled login and reports it to loginListener (1001).
 */
final class LoginCancelRunnable implements Runnable {
	final AuthListener authListener;

	LoginCancelRunnable(AuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "SDK login cancel.");
		if (authListener.adapter.loginListener != null)
			authListener.adapter.loginListener.onFailture(1001, "用户取消登录");
	}
}
