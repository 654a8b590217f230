/*
 * Cancel listener for the payment loading dialog: cancelling the dialog cancels the SDK's order
 * HTTP client if one exists, and no result reaches the pay listener.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final Qihoo360Sdk sdk;

    PayCancelListener(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.sdk.httpClient != null) {
            this.sdk.httpClient.cancel();
        }
    }
}
