/*
 * Handler created by GoPayClient that, for any message, passes the stored order info and payment
 * callback to the client's GamePayer to start the payment. Exceptions, including the one raised
 * when no GamePayer exists yet, are only printed.
 */
package cn.welleno.sdk.multisdk.payment;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler {
    final GoPayClient payClient;

    PayHandler(GoPayClient payClient) {
        super();
        this.payClient = payClient;

    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            payClient.gamePayer.pay(this.payClient.orderInfo, this.payClient.payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
