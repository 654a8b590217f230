/*
 * Reports the Wandou pay result to the order's listener, which has already received Key 2001 from
 * WandouPayCallback. Success sends Key 2002 with the same order number; failure sends 2004.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

final class PayFinishListener implements OnPayFinishedListener{
	
	final PayRunnable runnable;
	PayFinishListener(PayRunnable runnable){
		this.runnable = runnable;
	}


	@Override
	public void onPaySuccess(PayResult payResult) {
		LogUtil.showToast(runnable.callback.sdk.context, "支付完成!正在确认支付结果! ");
		Bundle bundle = new Bundle();
		bundle.putInt("Key", 2002);
		// The order number comes from the runnable that started this payment, not from the shared
		// sdk field.
		bundle.putString("UserOrder", runnable.orderNumber);
		runnable.callback.listener.onSuccess(bundle);
	}

	@Override
	public void onPayFail(PayResult payResult) {
		LogUtil.showToast(runnable.callback.sdk.context,  "支付失败！ ");
		runnable.callback.listener.onFailture(2004, "用户未完成支付操作");
	}
}
