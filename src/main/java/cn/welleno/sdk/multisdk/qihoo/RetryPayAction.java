/*
 * Retry action for the offline ConfirmDialog shown by checkNetworkAndPay; it runs that check, and
 * on success the order request, again.
 */
package cn.welleno.sdk.multisdk.qihoo;

import cn.welleno.sdk.gosdk.dialog.Callback;

final class RetryPayAction implements Callback {
    final Qihoo360Sdk sdk;

    RetryPayAction(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onRetry() {
        this.sdk.checkNetworkAndPay();
    }
}
