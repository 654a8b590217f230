/*
 * Posted to the UI thread by pay to start order creation through startPayment.
 */
package cn.welleno.sdk.multisdk.vivo;

final class VivoPayTask implements Runnable {
    final VivoSdkProvider outer;
    VivoPayTask(VivoSdkProvider p) {
        outer = p;
    }
    @Override
    public final void run() {
           outer.startPayment();
    }
}
