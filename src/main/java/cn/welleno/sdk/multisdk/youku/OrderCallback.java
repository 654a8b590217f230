/*
 * After the game order is created, reports it as 2001 to the pay listener and starts Youku's
 * payment for it. The same Bundle goes to the PayResultCallback, which reports the final outcome.
 * An order failure is reported as 2004.
 */
package cn.welleno.sdk.multisdk.youku;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.YKPayBean;

final class OrderCallback implements cn.welleno.sdk.gosdk.callback.PayCallback2 {

	final YoukuGame	game;
	
	OrderCallback(YoukuGame game) {
		this.game = game;
	}
	
	@Override
    public void onSuccess(String userOrderId) {
		if (userOrderId != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("Key", 2001);
			bundle.putString("UserOrder", userOrderId);
			if (game.payListener != null) game.payListener.onSuccess(bundle);
			// The amount becomes cents: 12.5 gives 1250; the long from Math.round is cast to int.
			int price = (int) Math.round(game.payInfo.getAmount() * 100);
			String product_name = game.payInfo.getProductName();
			String product_code = game.payInfo.getProductId();
			YKPayBean payBean = new YKPayBean();
			payBean.setAmount(String.valueOf(price));
			payBean.setAppOrderId(userOrderId);
			payBean.setNotifyUri("http://notify.example/youku_buy_interface.php");
			payBean.setProductId(product_code);
			payBean.setProductName(product_name);
			// The Bundle already reported with 2001 is handed on, so the final result carries the
			// same "UserOrder".
			PayResultCallback cb = new PayResultCallback(this, bundle);
			// The game's context must be an Activity, or this cast throws.
			YKPlatform.doPay((Activity)game.context, payBean, cb);
		}
	}

    @Override
    public void onFailure(int error, String msg) {
    	LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "支付失败！code= " + error + ",msg=" + msg);
    	if (game.payListener != null) game.payListener.onFailture(2004, "用户未完成支付操作");
    }
}
