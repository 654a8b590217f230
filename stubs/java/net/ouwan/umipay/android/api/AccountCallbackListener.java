// Stand-in for the Umipay (Ouwan) channel SDK's account callback (sign-in and sign-out results).
package net.ouwan.umipay.android.api;

public interface AccountCallbackListener {
	void onLogin(int code, GameUserInfo userInfo);

	void onLogout(int code, Object msg);
}
