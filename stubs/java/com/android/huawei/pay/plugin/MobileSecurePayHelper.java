// Stand-in for the Huawei pay plugin's payment helper: the user's payment answer comes from
// standin.ChannelUser; returnCode "0" with errMsg "success" when paid, a cancel otherwise.
package com.android.huawei.pay.plugin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.ChannelUser;

public class MobileSecurePayHelper implements IHuaweiPay {

	@Override
	public void startPay(Activity activity, Map<String, Object> params, IPayHandler handler) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("requestId", params.get("requestId"));
		result.put("amount", params.get("amount"));
		if (ChannelUser.paid()) {
			result.put("returnCode", "0");
			result.put("errMsg", "success");
		} else {
			result.put("returnCode", "30000");
			result.put("errMsg", "cancel");
		}
		handler.onFinish(result);
	}
}
