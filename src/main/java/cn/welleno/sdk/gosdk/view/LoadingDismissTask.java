/*
 * Runnable that closes the given LoadingView by calling its finish method when it runs.
 */
package cn.welleno.sdk.gosdk.view;

final class LoadingDismissTask implements Runnable {
    final LoadingView loadingView;

    LoadingDismissTask(LoadingView loadingView) {
        this.loadingView = loadingView;

    }

    public final void run() {
        loadingView.finish();
    }
}
