package cn.welleno.sdk.gosdk.callback;

/**
 * The order number the GoGame server made for a pay, or why it made none.
 */
public interface PayCallback2 {

    void onSuccess(String orderNumber);

    void onFailure(int code, String msg);
}
