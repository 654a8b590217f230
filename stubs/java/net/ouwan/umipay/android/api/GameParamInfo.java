// Stand-in for the Umipay (Ouwan) channel SDK's init parameters.
package net.ouwan.umipay.android.api;

public class GameParamInfo {
	String appId;
	String appSecret;
	boolean testMode;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
}
