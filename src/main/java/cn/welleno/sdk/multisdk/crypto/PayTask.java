/*
 * Runs JoloChannel.requestOrder on the UI thread after JoloChannel.pay posts it.
 */
package cn.welleno.sdk.multisdk.crypto;

final class PayTask implements Runnable {
    final JoloChannel channel;

    PayTask(JoloChannel joloChannel) {
        channel = joloChannel;
    }

    @Override
    public final void run() {
        channel.requestOrder();
    }
}
