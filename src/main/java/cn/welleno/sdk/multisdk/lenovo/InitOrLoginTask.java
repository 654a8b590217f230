/*
 * Posted by login to the UI thread: initializes the SDK on first use, otherwise just starts auto
 * login.
 */
package cn.welleno.sdk.multisdk.lenovo;

final class InitOrLoginTask implements Runnable {
	InitOrLoginTask(LenovoSdk owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.initialized)
			this.owner.autoLogin();
		else
			this.owner.initLenovo();
	}

	final LenovoSdk owner;
}
