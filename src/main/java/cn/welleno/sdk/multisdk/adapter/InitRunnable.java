/*
 * Runs the adapter's OpenSDK initialisation when posted to the UI thread.
 */
package cn.welleno.sdk.multisdk.adapter;

final class InitRunnable implements Runnable {
	
	final SdkAdapter sdk;
	
	InitRunnable (SdkAdapter sdk) {
		this.sdk = sdk;
	}
	
	@Override
	public final void run() {
		sdk.initOpenSdk();
	}
}
