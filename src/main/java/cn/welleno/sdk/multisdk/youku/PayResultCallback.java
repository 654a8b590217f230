/*
 * Reports the end of a Youku payment to the game's pay listener: success as Key 2000 in the
 * order's Bundle, failure as 2004.
 */
package cn.welleno.sdk.multisdk.youku;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

final class PayResultCallback implements YKCallBack {

	final OrderCallback owner;
	private final Bundle bundle;
	
	PayResultCallback(OrderCallback owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}
	
	@Override
	public void onSuccess(Bean bean) {
		// The Key in the shared Bundle is overwritten from 2001 to 2000, so it keeps the order
		// number.
		bundle.putInt("Key", 2000);
		if (owner.game.payListener != null) {
			owner.game.payListener.onSuccess(bundle);
			// The log happens only when a listener exists.
			LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "支付成功->dataInfo:" + bundle);
		}
	}
	
	@Override
	public void onFailed(String msg) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, YoukuGame.LOG_TAG, "支付失败:" + msg);
		if (owner.game.payListener != null) owner.game.payListener.onFailture(2004, "用户未完成支付操作");
	}
}
