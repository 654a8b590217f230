/*
 * Chooses the login path on the UI thread: before any successful login it creates the Coolcloud
 * instance first, and after one it only requests a new auth code.
 */
package cn.welleno.sdk.multisdk.coolcloud;

final class LoginOrInitRunnable implements Runnable {
	final CoolcloudAdapter adapter;

	LoginOrInitRunnable(CoolcloudAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (!this.adapter.logined) {
			this.adapter.initCoolcloud();
		} else {
			this.adapter.login();
		}
	}
}
