/*
 * Callback with no arguments, fired once some operation has completed.
 */
package cn.welleno.sdk.core.callback;

public interface CompleteListener {

    void onComplete();
}
