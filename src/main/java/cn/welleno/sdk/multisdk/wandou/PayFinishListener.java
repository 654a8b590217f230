package cn.welleno.sdk.multisdk.wandou;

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
		LogUtil.showMessage(runnable.callback.sdk.context, "支付完成!正在确认支付结果! ");
	}

	@Override
	public void onPayFail(PayResult payResult) {
		LogUtil.showMessage(runnable.callback.sdk.context,  "支付失败！ ");
	}
}
