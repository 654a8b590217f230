package cn.welleno.sdk.multisdk.m4399;

final class CreateOrderTask implements Runnable {
	CreateOrderTask(M4399Sdk owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Only places the order. It runs on the UI thread because pay posts it there.
		this.owner.createOrder();
	}

	final M4399Sdk owner;
}
