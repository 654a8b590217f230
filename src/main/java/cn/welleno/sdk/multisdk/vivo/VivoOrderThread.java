/*
 * Background thread that turns order parameters into a signed pre-order request, posts it to the
 * payment server, and launches the payment activity when the response code is 200. The activity
 * receives the returned order number and access key. VivoSignUtil filters the request map, signs
 * it with the app key using MD5 and serializes it, and VivoHttpUtil then posts it. A non-200
 * response or any exception goes to the owning VivoOrderCallback through onFailure. The thread
 * reads the static config and context of VivoSdkProvider, so both must be set before run.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.content.Intent;
import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

final class VivoOrderThread extends Thread {
        final VivoOrderCallback outer;

        private final String productName;
        private final String productDesc;
        private final int amount;
    private final String appKey;
    /**
     * Raw order parameters; they are filtered, then extended with signature and signMethod before
     * sending.
     */
    private final Map requestParams;

        VivoOrderThread(VivoOrderCallback p, Map orderParam, String appKey, String productName, String productDesc, int amount) {
            super();
           outer= p;

            requestParams =orderParam;
            this.appKey =appKey;
            this.productName =productName;
            this.productDesc = productDesc;
            this.amount = amount;

        }

        @Override
        public final void run() {
            try {
                LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "para.toString():" + requestParams.toString());
                //1) 调用vivo预下单，获取access_key与asesskey授权码
                Map ps =requestParams;
                String key =appKey;
                ps = VivoSignUtil.filterParams(ps);
                // The signature is computed over the filtered map before signature and signMethod
                // are added, so those two keys are not part of what is signed.
                ps.put("signature", VivoSignUtil.sign(ps, key));
                ps.put("signMethod", "MD5");
                String req = VivoSignUtil.buildQuery(ps, false, true);
                LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "req:" + req);
                String vivourl = "https://pay.vivo.com.cn/vcoin/trade";
                String retStr = VivoHttpUtil.post(vivourl, req);
                JSONObject result = new JSONObject(retStr);
                LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "return json:" + result);
                String respcode = result.getString("respCode");
                if(respcode.equals("200")){
                    Bundle params = new Bundle();
                    params.putString("transNo", result.getString("orderNumber"));            //存入订单号
                    params.putString("accessKey", result.getString("accessKey"));    //存入授权码
                    params.putString("productName",productName);//存入商品名称
                    params.putString("productDes",productDesc); //存入商品描述
                    params.putLong("price", amount);             //存入商品金额(正整数)
                    params.putString("appId", VivoSdkProvider.config.getAppId());           //存入appId
                    params.putBoolean("logOnOff", true);
                    Intent in = new Intent("cn.welleno.sdk.multisdk.vivo.payActivity");
                    in.putExtra("payment_params", params);
                    VivoSdkProvider.context.startActivity(in);
                }else{
                    outer.onFailure(0, result.toString());
                }
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
                // Code 0 is used both for a non-200 response and for a thrown exception, so the
                // code alone does not tell them apart.
                outer.onFailure(0, e1.toString());
            }
        }
    }
