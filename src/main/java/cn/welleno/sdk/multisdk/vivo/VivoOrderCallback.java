/*
 * Reacts to the creation of a game order before a vivo payment. On success it reports the order to
 * the pay listener with Key 2001, keeps that Bundle in VivoSdkProvider.payResultBundle, builds
 * vivo's trade parameters signed by VivoSignUtil with the app key and hands them to a
 * VivoOrderThread. A failure is reported as 2004.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final  class VivoOrderCallback implements PayCallback2 {
    final VivoSdkProvider outer;
    VivoOrderCallback(VivoSdkProvider p) {
        outer = p;
    }
    @Override
    public final void onFailure(int code, String msg) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付失败！code= " + code + ",msg=" + msg);
        if (VivoSdkProvider.payListener != null)
            VivoSdkProvider.payListener.onFailture(2004, "用户未完成支付操作");
    }
    @Override
    public final void onSuccess(String orderNumber) {
        // A null order number reports nothing, neither success nor failure.
        if (orderNumber != null) {
            Bundle b = new Bundle();
            b.putInt("Key", 2001);
            b.putString("UserOrder", orderNumber);
            // 2001 means the order exists; the payment itself has not been made at this point.
            if (VivoSdkProvider.payListener != null)
                VivoSdkProvider.payListener.onSuccess(b);
            VivoSdkProvider.payResultBundle = b;
            // The amount becomes cents: 6.0 gives 600, 19.99 gives 1999 after rounding.
            final int price =Math.round(outer.payInfo.getAmount().floatValue()*100);
            String productName = outer.payInfo.getProductName();
            String productDesc = outer.payInfo.getProductMsg();
            String appId = VivoSdkProvider.config.getAppId();// 应用号
            String appKey = VivoSdkProvider.config.getAppKey();// 应用密钥
            String appSecret = VivoSdkProvider.config.getAppSecret();//cpID
             SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
             String orderTime = localSimpleDateFormat.format(new Date());// 格式:20121011093900
            // 请求报文体
            Map para = new HashMap();
            para.clear();
            para.put("version", "1.0.0");// 版本号,固定值
            para.put("signMethod", "MD5");// 签名加密方法
            para.put("cpId", appSecret);// 商户号
            para.put("appId", appId);// 应用号
            para.put("cpOrderNumber", orderNumber);// 商户唯一流水号
            para.put("notifyUrl","http://notify.example/interface_v2.php?c=IOtherOrder&m=ICallbackOrder18"); // 平台
            para.put("orderTime", orderTime); // 交易时间
            para.put("orderAmount", String.valueOf(price));// 总价
            // Title and description are fixed; the product's own name and description go to
            // VivoOrderThread instead.
            para.put("orderTitle", "钻石");
            para.put("orderDesc", "钻石");// 描述
            para.put("extInfo", "Payment3.0.1");// 自定义字段
            // The signature covers all the other entries, since the map holds no "signature" yet
            // and sign skips "signMethod".
            para.put("signature", VivoSignUtil.sign(para, appKey));// 签名结果
            new VivoOrderThread(this, para, appKey, productName, productDesc, price).start();
        }
    }
}
