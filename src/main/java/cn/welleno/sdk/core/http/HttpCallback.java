/*
 * Receives a request's outcome: a response string, or a cancellation.
 */
package cn.welleno.sdk.core.http;

public interface HttpCallback {

    void onCancel();

    void onResponse(String response);
}
