/*
 * Receives the id of the created order. It reports Key 2001 with the id, stores the order, amount
 * and product name on the sdk, then posts PayRunnable to open the pay screen. A null id reports
 * 2004 instead.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class WandouPayCallback implements PayCallback2 {
  final ResultListener listener;
  private final PayInfo info;
  final WandouSdk sdk;
  
  WandouPayCallback(WandouSdk sdk,ResultListener listener,PayInfo payInfo){
	 this.sdk=sdk;
	 this.listener=listener;
	 this.info=payInfo;
  }

  @Override
  public final void onFailure(int error, String msg) {
    LogUtil.showToast(sdk.context, "支付失败！code= " + error + ",msg=" + msg);	
    listener.onFailture(2004, "用户未完成支付操作");
  }

  @Override
  public final void onSuccess(String orderID) {
      if (orderID != null) {
      	Bundle bundle = new Bundle();
          bundle.putInt("Key", 2001);
          bundle.putString("UserOrder", orderID);
          listener.onSuccess(bundle);
          
          sdk.orderNumber = orderID;

          // The amount is multiplied by 100 and rounded, so 6.0 becomes 600.
          sdk.amount = Math.round(info.getAmount()*100.0);
          sdk.productName = info.getProductName();
          
          // For the three listed names the quantity is the whole amount times 10, so 6.5 with the
          // second name puts "60" in front of it.
          if(sdk.productName.equals("元宝")||sdk.productName.equals("钻石")||sdk.productName.equals("水晶")){
        	  int diamond = info.getAmount().intValue() * 10;
        	  sdk.productName=diamond+sdk.productName;
          }
          

          ((Activity) sdk.context).runOnUiThread(new PayRunnable(this, orderID));
          
      } else {
    	  LogUtil.showToast(sdk.context, "创建订单失败，请稍后重试");

    	  listener.onFailture(2004,"用户未完成支付操作");
      }
	}

}
