package cn.welleno.sdk.multisdk.coolcloud;

/**
 * Creates the order on the UI thread that pay posts it to.
 */
final class PayInitRunnable implements Runnable {
	final CoolcloudAdapter adapter;

	PayInitRunnable(CoolcloudAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.createOrder();
	}
}
