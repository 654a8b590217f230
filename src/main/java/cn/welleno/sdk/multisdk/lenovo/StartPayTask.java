package cn.welleno.sdk.multisdk.lenovo;

final class StartPayTask implements Runnable {
	StartPayTask(LenovoSdk owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Posted by pay so the order is placed on the UI thread.
		this.owner.startPay();
	}

	final LenovoSdk owner;
}
