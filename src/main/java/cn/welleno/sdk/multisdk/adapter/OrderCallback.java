/*
 * Receives the result of creating an order and, on success, launches the Huawei payment. A
 * non-null order id is wrapped in a Bundle with Key 2001, reported to the pay listener and stored
 * in the adapter's data field. The adapter's payInfo and config are then turned into a signed
 * request and handed to MobileSecurePayHelper together with the adapter's payHandler. A failure or
 * a null order id reports code 2004 to the listener instead. The stored Bundle is what the payment
 * result handler later updates and sends again.
 */
package cn.welleno.sdk.multisdk.adapter;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.HashMap;
import java.util.Map;

final class OrderCallback implements PayCallback2 {
	
	final SdkAdapter sdk;
	
	OrderCallback (SdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onFailure(int code, String msg) {
		
		LogUtil.showToast(sdk.context, "" + msg);

		LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "" + code + ",msg=" + msg);

		// The incoming code and message are only shown and logged; the listener gets 2004 with a
		// fixed message, and a null listener just skips the report.
		if (sdk.payListener != null) {
			sdk.payListener.onFailture(2004, "用户未完成支付操作");
		}

	}

	@Override
	public final void onSuccess(String userOrder) {
		
		if (userOrder != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("Key", 2001);// 支付结果，2001=订单创建成功，2000=已支付，
			// 2004=支付失败
			bundle.putString("UserOrder", userOrder);// 用户订单号

			// The listener hears about the created order first; the same Bundle is then kept in
			// sdk.data before startPay runs, so the result handler has a Bundle to update.
			if (sdk.payListener != null) {
				sdk.payListener.onSuccess(bundle);
			}

			// 保存结果
			sdk.data = bundle;

			// 支付
			int money = (int) sdk.payInfo.getAmount().floatValue();
			// The amount is truncated to whole units before formatting, so 9.99 becomes 9 and the
			// price string "9.00", while 12 gives "12.00".
			String price = money + ".00";
			String name = sdk.payInfo.getProductName();
			String desc = sdk.payInfo.getProductMsg() ;
 
			// The requestId sent to the payment is the order id returned by the order service.
			startPay(price, name, desc, userOrder);
			
		} else {
			// A null order id is treated as a failed order and gets the same 2004 report.
			LogUtil.showToast(sdk.context, "");
			if (sdk.payListener != null) {
				sdk.payListener.onFailture(2004, "用户未完成支付操作");
			}
		}
	} 
	
	/**
	 * 构建支付数据
	 *
	 * @param amount        交易金额
	 * @param productName   商品名称
	 * @param productDesc   商品描述
	 * @param requestId     商户订单号
	 */
	private void startPay(final String amount, final String productName, final String productDesc, final String requestId) {

		// userID is filled from the config's app key rather than a player id, and the app secret
		// is what signs the request below.
		String userId = sdk.config.getAppKey();
		String applicationID = sdk.config.getAppId();
		// 构造支付请求参数列表
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);   // 游戏或应用的用户ID
		params.put("applicationID", applicationID);   // 支付平台为game/应用分配的ID
		params.put("amount", amount);   // 交易金额
		params.put("productName", productName);   // 商品名称
		params.put("productDesc", productDesc);   // 商品描述
		params.put("requestId", requestId);// 商户订单号

		// Only these six fields feed the signature string; userName, serviceCatalog, showLog and
		// screentOrient, added to the second map, are not part of it.
		String noSign = HuaweiPayUtil.getSignData(params);
		String sign = Rsa.sign(noSign, sdk.config.getAppSecret());

        LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "Appid:" + sdk.config.getAppId());
        LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "Appkey:" + sdk.config.getAppKey());
        LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "price:" + amount);
        LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "noSign:" + noSign);
        LogUtil.log(LogUtil.LEVEL_DEBUG, SdkAdapter.TAG, "sign:" + sign);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("amount", amount);
        map.put("productName", productName); /* 商品名称 */
        map.put("requestId", requestId);/* 商户订单号 */
        map.put("productDesc", productDesc);/* 商品描述 */
        map.put("userName", "");
        map.put("applicationID", applicationID);/* 支付平台分配的id */
        map.put("userID", userId);// 游戏或应用的用户ID
        map.put("sign", sign);/* 签名 */
        map.put("serviceCatalog", "");
        map.put("showLog", true);
        map.put("screentOrient", 2);/* 屏幕方向 */

        DebugConfig.d("startPay", "" + map.toString());

        // context must be an Activity or the cast throws ClassCastException; the payment outcome
        // is delivered to sdk.payHandler.
        IHuaweiPay payHelper = new MobileSecurePayHelper();
        payHelper.startPay((Activity) sdk.context, map, sdk.payHandler);

    }
	
}
