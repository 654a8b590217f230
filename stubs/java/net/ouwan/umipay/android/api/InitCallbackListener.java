// Stand-in for the Umipay (Ouwan) channel SDK's the init callback (UmipaySDKManager.initSDK).
package net.ouwan.umipay.android.api;

public interface InitCallbackListener {
	void onSdkInitFinished(int code, String msg);
}
