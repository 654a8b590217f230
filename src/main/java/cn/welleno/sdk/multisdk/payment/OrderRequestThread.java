/*
 * Background thread that posts the signed order JSON from requestBody to the order endpoint and
 * turns the reply into an OrderInfo for payment. A reply whose status equals the success code
 * stores the order info on the client and sends PayHandler an empty message, which starts the
 * payment on the handler's thread. Any other status, or any exception while connecting, writing,
 * reading or parsing, falls through to posting an order failure to the same handler.
 */
package cn.welleno.sdk.multisdk.payment;

import com.gionee.gamesdk.OrderInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import cn.welleno.sdk.core.http.HttpUtil;
import cn.welleno.sdk.gosdk.util.LogUtil;

final class OrderRequestThread extends Thread {

    final OrderCallback callback;

    OrderRequestThread(OrderCallback callback) {
        super();
        this.callback = callback;
    }

    public final void run() {
        try {
            String param = this.callback.payClient.requestBody;
            String url = "https://pay.gionee.com/order/create";
            // The endpoint is passed through HttpUtil.route before opening, so the address
            // actually used depends on that helper.
            URL mUrl = new URL(HttpUtil.route(url));
            HttpURLConnection conn = (HttpURLConnection) mUrl .openConnection();
            // Connecting and reading each time out after 5 seconds (5*1000 ms); a timeout raises
            // an exception and leads to the failure path.
            conn.setConnectTimeout(5*1000);
            conn.setReadTimeout(5*1000);
            conn.setRequestMethod("POST");// 提交模（GET,POST）,此处为POST方式
            conn.setDoOutput(true);
            conn.connect();
            OutputStream writer = conn.getOutputStream();
            writer.write(param.getBytes("UTF-8"));
            writer.close();
            // The reader uses the platform default charset, and readLine drops line breaks, so a
            // multi-line body is joined into one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            reader.close();
            String result = stringBuffer.toString();
            conn.disconnect();
            this.callback.payClient.responseBody = result;
            LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "mResponse1:"
                       + this.callback.payClient.responseBody);
            JSONObject jsonObj1 = (JSONObject) JSONValue.parse(this.callback.payClient.responseBody);
            // status is compared as a String, so a numeric JSON value or a missing field counts as
            // failure; a null parse result raises a NullPointerException that the catch turns into
            // the failure path.
            if (GoPayClient.SUCCESS_STATUS.equals(jsonObj1.get("status"))) {
                String outOrderNo1 = (String) jsonObj1.get("out_order_no");//外部订单号
                String apiKey = (String) jsonObj1.get("api_key");//商户应用标识
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setApiKey(apiKey);
                orderInfo.setOutOrderNo(outOrderNo1);
                orderInfo.setSubmitTime((String) jsonObj1.get("submit_time"));
                LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "orderInfo:" + orderInfo);
                this.callback.payClient.orderInfo = orderInfo;
                this.callback.payClient.handler.sendEmptyMessage(0);// 把订单的信息通过handler传递到主线程去支付
                return;
            }
        } catch (Exception pE) {
            LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "mResponse1 Exception e:" + pE);
            pE.printStackTrace();
        }
        // 下单失败，在主线程告知支付监听
        this.callback.payClient.handler.post(new Runnable() {
            public void run() {
                callback.onFailure(ErrorCodes.CODE_ORDER_FAIL, "下单失败");
            }
        });
    }
}
