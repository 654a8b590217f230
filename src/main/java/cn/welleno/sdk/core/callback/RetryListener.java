/*
 * Outcome callback: either success, or a request to try again.
 */
package cn.welleno.sdk.core.callback;

public interface RetryListener {

    void onSuccess();

    void onRetry();
}
