/*
 * Handles the result of creating a GO order for a 2324 payment. On success it hands the order ID
 * to the game listener, then starts the 2324 recharge with the same Bundle and listener.
 */
package cn.welleno.sdk.multisdk.game2324;

import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * 处理支付回调
 */
final class Game2324PayCallback implements PayCallback2 {
	/**
	 * payInfo supplies the amount that recharge later charges.
	 */
	private final PayInfo payInfo;
	private final ResultListener listener;
	private final Context context;
	/** sdk */
	final Game2324Sdk sdk;

	Game2324PayCallback(Game2324Sdk game2324Sdk, ResultListener resultListener,
			Context context, PayInfo info) {
		this.sdk = game2324Sdk;
		this.listener = resultListener;
		this.context = context;
		this.payInfo = info;
	}

	@Override
	public final void onFailure(int retCode, String msg) {
		LogUtil.logToast(this.context, "支付失败！code= " + retCode + ",msg=" + msg);
		// listener is used without a null check, so pay needs a non-null listener.
		listener.onFailture(2004, "用户未完成支付操作");
	}

	@Override
	public final void onSuccess(String orderId) {
		if (null != orderId) {
			// 游戏获得订单编号
			Bundle dataInfo = new Bundle();
			// Key 2001 marks the order-created stage. Game2324RechargeCallback later writes 2002
			// into this same Bundle object that the listener already received.
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", orderId);
			listener.onSuccess(dataInfo);
			LogUtil.logToast(this.context, "成功创建订单！订单编号为 "
					+ orderId);

			// 通知2324平台，并且调用计费
			sdk.recharge(payInfo, orderId, dataInfo, listener);
		} else {
			LogUtil.logToast(this.context, "创建订单失败，请稍后重试");
		}
	}
}
