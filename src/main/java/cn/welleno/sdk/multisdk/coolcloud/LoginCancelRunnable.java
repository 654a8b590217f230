package cn.welleno.sdk.multisdk.coolcloud;

import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Only logs. loginListener is not notified of a cancelled login.
 */
final class LoginCancelRunnable implements Runnable {
	final AuthListener authListener;

	LoginCancelRunnable(AuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		LogUtil.log(LogUtil.LEVEL_INFO, CoolcloudAdapter.TAG, "SDK login cancel.");
	}
}
