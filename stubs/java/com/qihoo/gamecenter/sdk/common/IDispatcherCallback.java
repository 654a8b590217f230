// Stand-in for the Qihoo 360 channel SDK's dispatcher callback: receives the JSON answer of a
// Matrix.invokeActivity call.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
