/*
 * Runs on the UI thread, posted by GfanSdk.login. On its first run it initialises GfanPay and
 * calls confirmPay; on every run it then opens the Gfan user center login.
 */
package cn.welleno.sdk.multisdk.gfan;

import com.mappn.sdk.pay.GfanPay;

final class GfanLoginRunnable implements Runnable {
/** sdk */
private final GfanSdk sdk;

GfanLoginRunnable(GfanSdk sdk) {
	this.sdk = sdk;
}

@Override
public final void run() {
	if (this.sdk.initialized) {
		this.sdk.loginUCenter();
		return;
	}
	GfanPay.getInstance(this.sdk.context).init();
	GfanPay.getInstance(this.sdk.context).confirmPay(new GfanOrderCheckCallback(this.sdk));
	this.sdk.initialized = true;
	this.sdk.loginUCenter();
}
}
