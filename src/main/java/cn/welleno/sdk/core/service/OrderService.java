/*
 * Builds the signed order request for a pay from the configuration and the game's pay info, then
 * posts it; the order number, or the failure, reaches the PayCallback2.
 */
package cn.welleno.sdk.core.service;

import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.sdk.core.BaseRequest;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.bean.OrderParams;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.http.OrderHttpClient;

/**
 * Asks the GoGame server for the order number of a pay.
 */
public class OrderService {
    private final OrderHttpClient http = new OrderHttpClient();

    public void createOrder(Context context, ConfigInfo config, PayInfo payInfo, PayCallback2 callback) {
        OrderParams order = new OrderParams(config.getGoAppId(), config.getChannelId(),
                String.valueOf(config.getUseSdk()));
        // Needs the UserInfo of payInfo to be set; String.valueOf turns its user id into text.
        order.setUserId(String.valueOf(payInfo.getUserInfo().getUserId()));
        order.setExtra(payInfo.getParamStr());
        order.sign("GetOrder", config.getGoAppKey());
        // buildRequest adds user_id and extra to the base request's JSON, and OrderHttpClient
        // reads order_number out of the reply.
        http.post(context, BaseRequest.BASE_URL_ORDER + BaseRequest.ACTION_GET_ORDER_NUMBER, order.buildRequest(),
                callback);
    }
}
