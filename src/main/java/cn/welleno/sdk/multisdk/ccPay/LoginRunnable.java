/*
 * Posted by login; the first run initialises CCPay, which then logs in, and later runs only log
 * in.
 */
package cn.welleno.sdk.multisdk.ccPay;

final class LoginRunnable implements Runnable {
	final CCPayChannel owner;

	LoginRunnable(CCPayChannel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.initialized == true)
			this.owner.loginCcPay();
		else {
			this.owner.initCcPaySdk();
		}
	}
}
