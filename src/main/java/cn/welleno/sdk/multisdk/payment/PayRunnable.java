/*
 * Runnable that GoPayClient.pay posts to the UI thread to start order creation.
 */
package cn.welleno.sdk.multisdk.payment;

final class PayRunnable implements Runnable {

    final GoPayClient payClient;

    PayRunnable(GoPayClient payClient) {
        this.payClient = payClient;
    }

    public final void run() {
        this.payClient.createOrder();
    }
}
