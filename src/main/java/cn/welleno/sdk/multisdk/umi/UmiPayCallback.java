/*
 * Handles the result of creating a Umipay order. A created order is first reported with Key 2001
 * and the order id. Then the Umipay pay view opens with UmiGame as its listener, so the final
 * result arrives in UmiGame.onPay.
 */
package cn.welleno.sdk.multisdk.umi;

import android.os.Bundle;

import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

final class UmiPayCallback implements PayCallback2 {
	final UmiGame game;
	UmiPayCallback(UmiGame game){
		this.game = game;
	}

	@Override
	public final void onFailure(int error, String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,  UmiGame.TAG, "支付失败！code= " + error + ",msg=" + msg);
		// The incoming code and message are only logged; the listener always receives 2004.
		if (game.payListener != null)
			game.payListener.onFailture(2004, "用户未完成支付操作");

	}

	@Override
	public final void onSuccess(String userOrder) {
	
		if (userOrder != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("Key", 2001);
			bundle.putString("UserOrder", userOrder);
			// Stored so that UmiGame.onPay can send this bundle again with Key 2000.
			game.bundle = bundle;

			if (game.payListener != null)
			game.payListener.onSuccess(bundle);
			// The amount is cut to whole units, so 6.9 becomes 6.
			int amount = (int) game.payInfo.getAmount().floatValue();
			
			/*创建充值参数信息类*/
			UmipaymentInfo paymentInfo = new UmipaymentInfo();
			paymentInfo.setServiceType(1); /*int 类型*/
			paymentInfo.setPayMoney(amount); /*int 类型*/
			paymentInfo.setDesc(game.payInfo.getProductName()); 
			UserInfo user = game.payInfo.getUserInfo();
			paymentInfo.setRoleGrade(String.valueOf(user.getGame_grade()));
			paymentInfo.setRoleId(user.getUserId());
			paymentInfo.setRoleName(user.getNickName());
			paymentInfo.setServerId(String.valueOf(user.getZoneId()));

			paymentInfo.setCustomInfo("");

			UmipaySDKManager.showPayView(game.context, paymentInfo,game);

		}
	}

}
