package cn.welleno.sdk.multisdk.ccPay;

import android.widget.Toast;

import com.lion.ccpay.login.LoginListener;
import com.lion.ccpay.user.vo.LoginResult;

final class LoginCallback implements LoginListener {
	final CCPayChannel owner;

	LoginCallback(CCPayChannel owner) {
		this.owner = owner;
	}

	/**
	 * A null result or a false isSuccess shows a toast and reports 1001 to loginListener; the GO
	 * server login is not called.
	 */
	public final void onComplete(Object paramObject) {
		LoginResult localLoginResult = (LoginResult) paramObject;
		if ((localLoginResult != null) && (localLoginResult.isSuccess == true)) {
			// The numeric CCPay userId is passed on as a string.
			this.owner.loginGoServer(localLoginResult.displayName,
					String.valueOf(localLoginResult.userId));
			Toast.makeText(this.owner.context,
					"结果：" + localLoginResult.toString(), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Toast.makeText(this.owner.context,
				"结果：" + localLoginResult, Toast.LENGTH_SHORT).show();
		if (this.owner.loginListener != null) {
			this.owner.loginListener.onFailture(1001, "用户取消登录");
		}
	}
}
