/*
 * Handles the server's answer to an order request and builds the signed payment order request from
 * it. A failure shows a toast and reports 2004 to the pay listener. On success, the order number
 * is reported at once with Key 2001 and kept as payData. The order fields are then joined in a
 * fixed order and signed with SHA1withRSA, using the app secret as a Base64 PKCS#8 private key.
 * The fields and signature go into a JSON body in requestBody, which OrderRequestThread sends.
 */
package cn.welleno.sdk.multisdk.payment;

import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.sql.Timestamp;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONStyle;

import org.apache.commons.lang3.StringUtils;

import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class OrderCallback implements PayCallback2 {
    final GoPayClient payClient;

    OrderCallback(GoPayClient payClient) {
        this.payClient = payClient;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        LogUtil.showToast(this.payClient.context, "支付失败!" + "msg=" + errMsg);
        LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "支付失败！code= " + errCode + ",msg=" + errMsg);
        if (this.payClient.payListener != null) {
            this.payClient.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public final void onSuccess(String userOrder) {
        // A null order number does nothing: no listener is called and no request is built.
        if (userOrder != null) {
            Bundle payDataBundle = new Bundle();
            payDataBundle.putInt("Key", 2001);
            payDataBundle.putString("UserOrder", userOrder);
            if (this.payClient.payListener != null) {
                this.payClient.payListener.onSuccess(payDataBundle);
            }
            // The listener hears of the created order before the signing and network steps below,
            // which may still report a failure afterwards for the same payment.
            this.payClient.payData = payDataBundle;
            // 获取商户信息
            String apiKey = this.payClient.config.getAppId();
            String appSecret = this.payClient.config.getAppSecret();
            // 获取订单信息
            String mAmount = this.payClient.payInfo.getAmount().toString();// 支付金额
            String mProductName = this.payClient.payInfo.getProductName();// 商品名称
            String outOrderNo = userOrder;// 外部订单
            OrderRequest orderReq = new OrderRequest(outOrderNo, this.payClient.account, mProductName,
                apiKey, new BigDecimal(mAmount), new BigDecimal(mAmount),
                new Timestamp(System.currentTimeMillis())
            );
            String charset = "UTF-8";  // charset 默认utf-8
            try {
                JSONObject jsonObj = new JSONObject();
                StringBuilder content = new StringBuilder();
                String expireTime = orderReq.getExpireTime();
                String notifyUrl = orderReq.getNotifyUrl();
                // The signed string is the bare values joined with no separators, in
                // key-alphabetical order: api_key, deal_price, deliver_type, the optional
                // expire_time and notify_url, out_order_no, subject, submit_time, total_fee. For
                // example, api key K, price 6 and order O start it as "K61", followed by any
                // optional values, then "O" and the remaining fields.
                content.append(orderReq.getApiKey());
                jsonObj.put("api_key", orderReq.getApiKey());
                content.append(orderReq.getDealPrice());
                jsonObj.put("deal_price", orderReq.getDealPrice().toString());
                content.append("1");
                jsonObj.put("deliver_type", "1");

                // 非必填
                if (!StringUtils.isBlank(expireTime)) {
                    content.append(expireTime);
                    jsonObj.put("expire_time", expireTime);
                }
                // 非必填
                if (!StringUtils.isBlank(notifyUrl)) {
                    content.append(notifyUrl);
                    jsonObj.put("notify_url", notifyUrl);
                }

                content.append(orderReq.getOutOrderNo());
                jsonObj.put("out_order_no", orderReq.getOutOrderNo());

                content.append(orderReq.getSubject());
                jsonObj.put("subject", orderReq.getSubject());

                content.append(orderReq.getSubmitTime());
                jsonObj.put("submit_time", orderReq.getSubmitTime());

                content.append(orderReq.getTotalFee());
                jsonObj.put("total_fee", orderReq.getTotalFee().toString());
                /**------------------拼成签名的基本格式-结束--------------------*/
                // 待签名的订单内容
                String orderDetailsSign = content.toString();
                if (StringUtils.isBlank(charset)) {
                    charset = "UTF-8";
                }
                // 获得密钥，并生成签名
                byte[] privateKeyBase64 = Base64.decode(appSecret, Base64.DEFAULT);
                PKCS8EncodedKeySpec  spec = new  PKCS8EncodedKeySpec(privateKeyBase64);
                KeyFactory  keyf = KeyFactory.getInstance("RSA");
                PrivateKey priKey = keyf.generatePrivate(spec);
                Signature signet  = Signature.getInstance("SHA1WithRSA");
                signet.initSign(priKey);
                signet.update(orderDetailsSign.getBytes(charset));
                // Base64.DEFAULT adds line breaks to long output, and that text goes into the sign
                // field unchanged.
                String signByte = Base64.encodeToString(signet.sign(), Base64.DEFAULT);
                /**------------------拼装签名-----------------**/
                jsonObj.put("sign", signByte);
                // player_id and sign are added after signing, so neither is part of the signed
                // content.
                jsonObj.put("player_id", orderReq.getPlayerId());// 非必填
                this.payClient.requestBody = jsonObj.toJSONString(JSONStyle.NO_COMPRESS);
                LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "requestBody:"
                           + payClient.requestBody);
            } catch (InvalidKeyException
                    | NoSuchAlgorithmException
                    | InvalidKeySpecException
                    | SignatureException
                    | IOException pE) {
                LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "requestBody Exception e:" + pE);
                pE.printStackTrace();
                // Any signing error goes through onFailure with 1007, which the listener receives
                // as 2004, and no request is sent.
                onFailure(ErrorCodes.CODE_ORDER_FAIL, "签名失败");
                return;
            }
            // The POST runs on its own thread, and its outcome comes back through the client's
            // handler.
            new OrderRequestThread(this).start();
        }
    }
}
