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
	public final void onFailure(int paramInt, String paramString) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "支付失败！code= " + paramInt + ",msg="
				+ paramString);

		if (this.owner.payListener != null)
			this.owner.payListener.onFailture(2004, "用户未完成支付操作");
	}

	@Override
	public final void onSuccess(String paramString) {
		// paramString is the server order id. When it is null, nothing happens and the listener is
		// not called.
		if (paramString != null) {
			Bundle dataInfo = new Bundle();
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", paramString);
			// Key 2001 is reported before CCPay shows payment. The same bundle is reused later for
			// 2000.
			if (this.owner.payListener != null) {
				this.owner.payListener.onSuccess(dataInfo);
			}
			String str1 = this.owner.config.getProducts();
			String[] arrayOfString = str1.split(",");
			int productId = 0;
			// If the product appears twice, the last match wins. An unlisted product stays at
			// index 0, the same as the first entry.
			for (int i = 0; i <= arrayOfString.length - 1; i++) {
				String str2 = this.owner.payInfo.getProductId();
				if (arrayOfString[i].equals(str2)) {
					productId = i;
					LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "productId->=" + productId);
				}
			}
			// CCPay goods id: base id from the config plus the product's index in the configured list
			int real_goodId = productId
					+ Integer.parseInt(this.owner.config.getGameName());
			String str = String.valueOf(real_goodId);
			LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "goodsid =" + str);

			CCPaySdk.getInstance().pay(this.owner.context, str, paramString,
					new PayResultListener(this, dataInfo));
		}
	}
}
