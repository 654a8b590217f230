package cn.welleno.sdk.multisdk.ccPay;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.lion.ccpay.CCPaySdk;

final class PayOrderCallback implements PayCallback2 {
	final CCPayChannel owner;

	PayOrderCallback(CCPayChannel owner) {
		this.owner = owner;
	}

	/**
	 * Any failure code from order creation is reported as 2004.
	 */
	@Override
	public final void onFailure(int code, String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "支付失败！code= " + code + ",msg="
				+ msg);

		if (this.owner.payListener != null)
			this.owner.payListener.onFailture(2004, "用户未完成支付操作");
	}

	@Override
	public final void onSuccess(String orderId) {
		// orderId is the server order id. When it is null, nothing happens and the listener is
		// not called.
		if (orderId != null) {
			Bundle dataInfo = new Bundle();
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", orderId);
			// Key 2001 is reported before CCPay shows payment. The same bundle is reused later for
			// 2000.
			if (this.owner.payListener != null) {
				this.owner.payListener.onSuccess(dataInfo);
			}
			String products = this.owner.config.getProducts();
			String[] productIds = products.split(",");
			int productId = 0;
			// If the product appears twice, the last match wins. An unlisted product stays at
			// index 0, the same as the first entry.
			for (int i = 0; i <= productIds.length - 1; i++) {
				String payProductId = this.owner.payInfo.getProductId();
				if (productIds[i].equals(payProductId)) {
					productId = i;
					LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "productId->=" + productId);
				}
			}
			// CCPay goods id: base id from the config plus the product's index in the configured list
			int goodsNumber = productId
					+ Integer.parseInt(this.owner.config.getGameName());
			String goodsId = String.valueOf(goodsNumber);
			LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "goodsid =" + goodsId);

			CCPaySdk.getInstance().pay(this.owner.context, goodsId, orderId,
					new PayResultListener(this, dataInfo));
		}
	}
}
