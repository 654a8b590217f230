// Stand-in for the Umipay (Ouwan) channel SDK's the exit dialog's callback (UmipaySDKManager.exitSDK).
package net.ouwan.umipay.android.api;

public interface ExitDialogCallbackListener {
	void onExit(int code);
}
