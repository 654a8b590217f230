package cn.welleno.sdk.gosdk.dialog;

/**
 * What a ConfirmDialog does when the player asks to try again.
 */
public interface Callback {

    void onRetry();
}
