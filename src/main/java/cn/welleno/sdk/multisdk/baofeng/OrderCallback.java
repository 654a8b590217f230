/*
 * Receives the result of server order creation for a Baofeng payment. When it gets an order id, it
 * first tells the caller the order exists. It then builds Baofeng pay parameters from that id and
 * the PayInfo amount and starts the payment, whose result PayResultCallback reports. A failed or
 * null order reports 2004 and shows a toast.
 */
package cn.welleno.sdk.multisdk.baofeng;

import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

final class OrderCallback implements cn.welleno.sdk.gosdk.callback.PayCallback2 {
	private final PayInfo payInfo;
	private final ResultListener listener;
	private final Context context;
	final BaofengAdapter adapter;

	OrderCallback(BaofengAdapter adapter, ResultListener listener,
			Context context, PayInfo payInfo) {
		this.adapter = adapter;
		this.listener = listener;
		this.context = context;
		this.payInfo = payInfo;
	}

	@Override
	public void onFailure(int errorCode, String message) {
		LogUtil.showToast(context, "支付失败！" + "code= " + errorCode + ",msg="
				+ message);
		// Any order-service error code becomes 2004 for the caller; the original code and message
		// appear only in the toast.
		listener.onFailture(2004, "用户未完成支付操作");
	}

	@Override
	public void onSuccess(String orderId) {
		if (orderId != null) {
			Bundle localBundle = new Bundle();
			localBundle.putInt("Key", 2001);
			localBundle.putString("UserOrder", orderId);
			// Key 2001 tells the caller the order exists before payment starts; PayResultCallback later
			// reports 2002 or 2004.
			listener.onSuccess(localBundle);
			LogUtil.showToast(context, "成功创建订单！订单编号为 " + orderId);
			// The caller already has its 2001 success at this point, so a 2005 failure below comes
			// after that success callback.
			try {
				BFGamePayParamInfo payParam = new BFGamePayParamInfo();
				payParam.setCpBillNo(orderId);
				payParam.setExtra(orderId);
				payParam.setCpBillMoney(payInfo.getAmount());
				payParam.setNotifyUrl("http://your_notify_url");
				BFGameSDK.defaultSDK().pay(context,
						new PayResultCallback(adapter, orderId, listener), payParam);
			} catch (BFCallbackListenerNullException e) {
				listener.onFailture(2005, "支付异常");
			}
		} else {
			// A null id counts as a failed order and reports 2004, not the 2005 used when starting
			// the payment throws.
			listener.onFailture(2004, "支付异常");
			LogUtil.showToast(context, "创建订单失败，请稍后重试");
		}
	}

}
