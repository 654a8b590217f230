// Stand-in for the Umipay (Ouwan) channel SDK's the payment callback (UmipaySDKManager.showPayView).
package net.ouwan.umipay.android.api;

public interface PayCallbackListener {
	void onPay(int code);
}
