/*
 * Runs on the UI thread after Coolcloud authorization and hands the auth code to requestLogin,
 * with an empty string for the auth time.
 */
package cn.welleno.sdk.multisdk.coolcloud;

final class AuthCodeRunnable implements Runnable {
	private final String authCode;
	final AuthListener authListener;

	AuthCodeRunnable(AuthListener authListener, String authCode) {
		this.authListener = authListener;
		this.authCode = authCode;
	}

	@Override
	public void run() {
		authListener.adapter.requestLogin(authCode, "");
	}
}
