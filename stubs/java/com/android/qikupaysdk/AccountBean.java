// Stand-in for the QiKu pay SDK's paying account (Coolcloud token, app id, user id).
package com.android.qikupaysdk;

public final class AccountBean {
	final String token;
	final String appId;
	final String userId;

	AccountBean(String token, String appId, String userId) {
		this.token = token;
		this.appId = appId;
		this.userId = userId;
	}
}
