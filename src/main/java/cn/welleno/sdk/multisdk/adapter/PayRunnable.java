/*
 * Creates the adapter's order on the UI thread when pay posts it.
 */
package cn.welleno.sdk.multisdk.adapter;

final class PayRunnable implements Runnable {
	
	final SdkAdapter sdk;
	
	PayRunnable (SdkAdapter sdk) {
		this.sdk = sdk;
	}
	
	@Override
	public final void run() {
		sdk.startOrder();
	}
}
