package cn.welleno.sdk.multisdk.oppo;

final class PayRunnable implements Runnable {
    final OppoSdkAdapter adapter;

    PayRunnable(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted by pay.
        adapter.startPayment();
    }
}
