/*
 * Turns the Huawei payment result map into a final report to the adapter's pay listener. Only
 * returnCode "0" together with errMsg "success" counts as paid: the Bundle saved in sdk.data by
 * the order callback gets Key 2000 and is passed to onSuccess. Every other outcome reports 2004.
 */
package cn.welleno.sdk.multisdk.adapter;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.android.huawei.pay.plugin.IPayHandler;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.Map;

final class PayResultHandler implements IPayHandler {

	final SdkAdapter sdk;
	
	PayResultHandler (SdkAdapter sdk) {
		this.sdk = sdk;
	}
	
	@Override
	public final void onFinish(Map<String, Object> param) {
		DebugConfig.d(SdkAdapter.TAG, "" + param);

		DebugConfig.d(SdkAdapter.TAG, "" + param.get("returnCode"));

		String pay = "";
		
		// returnCode and errMsg are compared as strings, so a non-String value in the map never
		// matches and falls to a failure branch.
		if ("0".equals(param.get("returnCode"))) {
			if ("success".equals(param.get("errMsg"))) {

				// isCheckReturnCode is removed either way; returnCode is removed as well unless
				// isCheckReturnCode was "yes".
				if (param.containsKey("isCheckReturnCode")
						&& "yes".equals(param.get("isCheckReturnCode"))) {
					param.remove("isCheckReturnCode");
				} else {
					param.remove("isCheckReturnCode");
					param.remove("returnCode");
				}
				// 支付成功，返回订单信息
				pay = "";
				// sdk.data is set only once the order callback succeeded; the listener receives
				// the same Bundle it got with Key 2001, now overwritten to 2000.
				sdk.data.putInt("Key", 2000);
				LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "mDataInfo:" + sdk.data);
				if (sdk.payListener != null) {
					pay = "";
					sdk.payListener.onSuccess(sdk.data);
					LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "" + sdk.data);

				}

			} else {
				DebugConfig.d(SdkAdapter.TAG, "" + param.get("errMsg"));
				pay = "";
				if (sdk.payListener != null) {
					sdk.payListener.onFailture(2004, "用户未完成支付操作");
				}
			}

		} else if ("30002".equals(param.get("returnCode"))) {
			pay = "";
			if (sdk.payListener != null) {
				sdk.payListener.onFailture(2004, "用户未完成支付操作");
			}

		} else {
			pay = "";
			if (sdk.payListener != null) {
				sdk.payListener.onFailture(2004, "用户未完成支付操作");
			}
		}

		LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "pay:" + pay);
	}


}
