package cn.welleno.sdk.multisdk.ccPay;

/**
 * Posted to the UI thread by pay so that the order request starts there.
 */
final class OrderRunnable implements Runnable {
	final CCPayChannel owner;

	OrderRunnable(CCPayChannel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.createOrder();
	}
}
