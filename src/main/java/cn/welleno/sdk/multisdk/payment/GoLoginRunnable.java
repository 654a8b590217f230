/*
 * Runnable that GoPayClient.login posts to the UI thread to start the GamePlatform login.
 */
package cn.welleno.sdk.multisdk.payment;

final class GoLoginRunnable implements Runnable {

    final GoPayClient payClient;

    GoLoginRunnable(GoPayClient payClient) {
        this.payClient = payClient;
    }

    @Override
    public final void run() {
        this.payClient.loginGionee();
    }
}
