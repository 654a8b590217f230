/*
 * Posted by login: logs in if init is done, else marks login pending and starts init, whose
 * listener then logs in.
 */
package cn.welleno.sdk.multisdk.m4399;

final class LoginOrInitTask implements Runnable {
	LoginOrInitTask(M4399Sdk owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.initDone)
			this.owner.doLogin();
		else {
			this.owner.loginPending = true;
			this.owner.initSdk();
		}
	}

	final M4399Sdk owner;
}
