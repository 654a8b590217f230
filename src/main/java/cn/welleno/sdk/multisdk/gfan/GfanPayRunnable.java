package cn.welleno.sdk.multisdk.gfan;

final class GfanPayRunnable implements Runnable {
/** sdk */
private final GfanSdk sdk;

GfanPayRunnable(GfanSdk sdk) {
	this.sdk = sdk;
}

@Override
public final void run() {
	// Posted by pay so that the order request starts on the UI thread.
	this.sdk.startPay();
}
}
