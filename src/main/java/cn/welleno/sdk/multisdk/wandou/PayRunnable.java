/*
 * Opens the Wandou pay screen on the UI thread, using the product name and amount that
 * WandouPayCallback stored on the sdk just before posting.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.app.Activity;

final class PayRunnable implements Runnable{
	final String orderNumber;
	final WandouPayCallback callback;
	PayRunnable(WandouPayCallback callback, String orderID){
		this.callback =  callback;
		orderNumber = orderID;
	}

	@Override
	public final void run() {
		WandouSdk.api.pay(
		         (Activity) callback.sdk.context,
		         callback.sdk.productName,
		         callback.sdk.amount,
		         orderNumber, 
		         new PayFinishListener(this));
	}

}
