/*
 * Cancelling the order progress dialog cancels the adapter's open order request.
 */
package cn.welleno.sdk.multisdk.channel;

import android.content.DialogInterface;

/**
 * Cancelling the order progress dialog cancels the order request.
 */
final class ProgressCancelCallback implements DialogInterface.OnCancelListener {
    final NdChannelAdapter adapter;

    ProgressCancelCallback(NdChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Null until an order request has been made; then cancelling the dialog does nothing.
        if (adapter.orderHttpClient != null) {
            adapter.orderHttpClient.cancel();
        }
    }
}
