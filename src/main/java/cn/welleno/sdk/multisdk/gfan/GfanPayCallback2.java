/*
 * Handles the GO order result for a Gfan payment. Success sends Key 2001 with the order ID to
 * payListener, then opens GfanPay with an Order built from the stored payInfo.
 */
package cn.welleno.sdk.multisdk.gfan;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;

/**
 * 处理支付回调
 */
final class GfanPayCallback2 implements PayCallback2 {
	/** sdk */
	final GfanSdk sdk;

	GfanPayCallback2(GfanSdk gfanSdk) {
		this.sdk = gfanSdk;
	}

	@Override
	public final void onFailure(int retCode, String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, GfanSdk.APP_TAG, "支付失败！code= "
				+ retCode + ",msg=" + msg);
		if(sdk.payListener!=null){
			sdk.payListener.onFailture(2004, "用户未完成支付操作");
		}
		

	}

	@Override
	public final void onSuccess(String orderId) {
		if (null != orderId) {
			Bundle dataInfo = new Bundle();
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", orderId);
			if (sdk.payListener != null)
				sdk.payListener.onSuccess(dataInfo);
			
			// The amount is cast to int after floatValue, which drops any fraction, so 6.9 becomes
			// 6. payInfo is read at this point, so it holds whatever the latest pay call set.
			Order o = new Order(sdk.payInfo.getProductName(),
					sdk.payInfo.getProductMsg(),
					(int) sdk.payInfo.getAmount().floatValue(), orderId);
			GfanPay.getInstance(sdk.context).pay(o, new GfanPayResultCallback(this, dataInfo));
		}		
	}
}
