// Stand-in for the Huawei open SDK: init keeps the app's sign-in receiver and answers 0
// (success); start signs in the user that standin.ChannelUser names (none: loginStatus "0").
package com.huawei.opensdk;

import android.app.Activity;

import com.huawei.gamebox.buoy.sdk.inter.UserInfo;

import java.util.HashMap;

import standin.ChannelUser;

public final class OpenSDK {
	private static UserInfo receiver;

	private OpenSDK() {
	}

	public static int init(Activity activity, String appId, String appKey, String products, UserInfo userInfo) {
		receiver = userInfo;
		return 0;
	}

	public static void start() {
		HashMap<String, String> info = new HashMap<String, String>();
		String account = ChannelUser.account();
		if (account == null) {
			info.put("loginStatus", "0");
		} else {
			info.put("loginStatus", "1");
			info.put("userName", account);
			info.put("userID", ChannelUser.userId());
			info.put("accesstoken", ChannelUser.userId());
		}
		receiver.dealUserInfo(info);
	}
}
