// Stand-in for the Huawei pay plugin's result handler: receives the payment result map.
package com.android.huawei.pay.plugin;

import java.util.Map;

public interface IPayHandler {
	void onFinish(Map<String, Object> result);
}
