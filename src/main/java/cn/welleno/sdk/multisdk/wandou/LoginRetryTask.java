/*
 * WandouSdk.login posts this after a throw; it calls login again.
 */
package cn.welleno.sdk.multisdk.wandou;

final class LoginRetryTask implements Runnable{
	final WandouSdk sdk;
	LoginRetryTask(WandouSdk sdk){
		this.sdk = sdk;
	}


	@Override
	public final void run() {
		sdk.login();
		
	}

}
