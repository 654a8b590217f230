/*
 * Builds a signed Huawei payment request from the static config and the order fields and starts
 * the payment on the given activity. Each method first puts six fields into a string map, lets
 * HuaweiPayUtil.getSignData turn them into the text to sign, and signs that text with Rsa using
 * the config's app secret. It then builds a second map holding the same fields plus the signature
 * and fixed display settings, and passes it with the caller's handler to MobileSecurePayHelper.
 * Both methods build and send an identical request.
 */
package cn.welleno.sdk.multisdk.adapter;

import android.app.Activity;

import cn.welleno.sdk.core.ConfigInfo;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建华为支付数据并发起支付。
 */
public class PayStarter {

	public static final String tag = PayStarter.class.getSimpleName();

	/**
	 * Shared by both methods and read on every call, so it must be assigned before either runs or
	 * getAppKey throws NullPointerException.
	 */
	private static ConfigInfo config;

	/**
	 * 构建支付数据
	 *
	 * @param amount
	 *            交易金额
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param requestId
	 *            商户订单号
	 * @return void
	 */
	private static void startPay(Activity activity, final String amount,
								final String productName, final String productDesc,
								final String requestId, final IPayHandler payHandler) {

		// The app key fills userID and the app id fills applicationID, both in the signed fields
		// and in the request map.
		String userId = config.getAppKey();
		String applicationID = config.getAppId();
		// 构造支付请求参数列表
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId); // 游戏或应用的用户ID
		params.put("applicationID", applicationID); // 支付平台为game/应用分配的ID
		params.put("amount", amount); // 交易金额
		params.put("productName", productName); // 商品名称
		params.put("productDesc", productDesc); // 商品描述
		params.put("requestId", requestId);// 商户订单号

		// The signature covers only userID, applicationID, amount, productName, productDesc and
		// requestId; the other keys are added afterwards outside it.
		String noSign = HuaweiPayUtil.getSignData(params);

		DebugConfig.d("startPay", "" + noSign);

		String sign = Rsa.sign(noSign, config.getAppSecret());
		DebugConfig.d("startPay", "" + sign);

		// amount, productName, productDesc, requestId, applicationID and userID here are the same
		// strings that were signed above.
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

		IHuaweiPay payHelper = new MobileSecurePayHelper();

		// The outcome of the payment is delivered to payHandler.
		payHelper.startPay(activity, map, payHandler);

	}

	/**
	 * 构建支付数据
	 *
	 * @param amount
	 *            交易金额
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param requestId
	 *            商户订单号
	 * @return void
	 */
	private static void startPayFallback(Activity activity, final String amount,
									 	 final String productName, final String productDesc,
								 	 	 final String requestId, final IPayHandler payHandler) {

		// Reads the same config fields as startPay, so the same precondition on config applies.
		String userId = config.getAppKey();
		String applicationID = config.getAppId();
		// 构造支付请求参数列表
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId); // 游戏或应用的用户ID
		params.put("applicationID", applicationID); // 支付平台为game/应用分配的ID
		params.put("amount", amount); // 交易金额
		params.put("productName", productName); // 商品名称
		params.put("productDesc", productDesc); // 商品描述
		params.put("requestId", requestId);// 商户订单号

		String noSign = HuaweiPayUtil.getSignData(params);

		DebugConfig.d("startPay", "" + noSign);

		String sign = Rsa.sign(noSign, config.getAppSecret());
		DebugConfig.d("startPay", "" + sign);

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

		IHuaweiPay payHelper = new MobileSecurePayHelper();

		payHelper.startPay(activity, map, payHandler);

	}

}
