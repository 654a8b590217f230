/*
 * Runnable that finishes the InitBDActivity it was built with, so the close can be queued and run
 * later.
 */
package cn.welleno.sdk.multisdk.baidu;

final class FinishActivityTask implements Runnable {
    final InitBDActivity activity;

    FinishActivityTask(InitBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
