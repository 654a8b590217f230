package cn.welleno.sdk.gosdk.callback;

/**
 * The GoGame server's answer to a request: its result code and message, or a network error.
 */
public interface ResultCallback {

    void onResult(int code, String msg);

    void onNetError(int code, String msg);
}
