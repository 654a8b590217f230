/*
 * Posted to the UI thread by pay to run startPayment under the provider's lock.
 */
package cn.welleno.sdk.multisdk.yyh;

final class PayTask implements Runnable {
        final YyhSdkProvider outer;

        PayTask(YyhSdkProvider p) {
            outer = p;
        }

        @Override
        public final void run() {
            outer.startPayment();
        }
    }
