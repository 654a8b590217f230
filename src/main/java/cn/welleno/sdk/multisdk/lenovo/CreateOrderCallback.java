/*
 * Handles the server order result for a Lenovo payment. On success it reports the order id to the
 * pay listener with Key 2001, derives the price and wares id from payInfo and sdkParams, and hands
 * a GamePayRequest to LenovoGameApi.doPay; PayResultCallback then reports the final outcome on the
 * same bundle. An order failure reports 2004.
 */
package cn.welleno.sdk.multisdk.lenovo;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class CreateOrderCallback implements cn.welleno.sdk.gosdk.callback.PayCallback2 {
	CreateOrderCallback(LenovoSdk owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "支付失败！code= " + code
				+ ",msg=" + msg);
		if (null != this.owner.payListener) {
			this.owner.payListener.onFailture(2004,
					"用户未完成支付操作");
		}
	}

	@Override
	public final void onSuccess(String goOrderId) {
		if (goOrderId != null) {
			Bundle dataInfo = new Bundle();
			// Key 2001 marks the order as created; PayResultCallback later sets Key 2000 on this
			// same bundle when payment succeeds.
			dataInfo.putInt("Key", 2001);
			dataInfo.putString("UserOrder", goOrderId);
			if (null != this.owner.payListener) {
				this.owner.payListener.onSuccess(dataInfo);
			}

			// The amount is sent in hundredths, rounded to the cent. For example, 12.5 is sent as
			// 1250.
			float amount = this.owner.payInfo.getAmount().floatValue();
			int price = Math.round(amount * 100);

			String userInfo = this.owner.payInfo.getParamStr();

			String products = this.owner.sdkParams.getProducts();

			// products is a comma-separated list of ids. productId becomes the index of the last
			// entry equal to payInfo's product id, and stays 0 when none match. For example,
			// "a,b,c" with id "c" gives 2.
			int productId = 0;
			String[] productStr = products.split(",");
			for (int i = 0; i <= productStr.length - 1; i++) {
				String gooProductId = this.owner.payInfo.getProductId();
				if (productStr[i].equals(gooProductId)) {
					productId = i;
					LogUtil.log(LogUtil.LEVEL_INFO, LenovoSdk.LOG_TAG, "productId->="
							+ productId);
				}
			}
			// wares id = configured base id plus the product's index in the configured list
			int waresId = Integer.parseInt(this.owner.sdkParams.getGameName())
					+ productId;

			LenovoGameApi.GamePayRequest mGamePayRequest = new LenovoGameApi.GamePayRequest();
			mGamePayRequest.addParam("notifyurl", "");
			mGamePayRequest.addParam("appid", this.owner.sdkParams.getAppId());
			mGamePayRequest.addParam("waresid", String.valueOf(waresId));
			mGamePayRequest.addParam("exorderno", goOrderId);
			mGamePayRequest.addParam("price", price);
			mGamePayRequest.addParam("cpprivateinfo", userInfo);
			LenovoGameApi.doPay((Activity) this.owner.context,
					this.owner.sdkParams.getAppKey(), mGamePayRequest,
					new PayResultCallback(this, dataInfo));
		}
	}

	final LenovoSdk owner;
}
