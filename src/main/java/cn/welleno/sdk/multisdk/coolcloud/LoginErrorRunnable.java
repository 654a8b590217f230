package cn.welleno.sdk.multisdk.coolcloud;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.coolcloud.uac.android.api.ErrInfo;

/**
 * Only logs the error using its string form. loginListener is not notified.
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
	}
}
