/*
 * Accepts both SDK callbacks and does nothing with either result or its code.
 */
package cn.welleno.sdk.multisdk.oppo;

import com.nearme.gamecenter.open.api.ApiCallback;

final class NoopCallback implements ApiCallback {
    final OppoSdkAdapter adapter;

    NoopCallback(OppoSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onFailure(String content, int resultCode) {
    }

    public void onSuccess(String content, int resultCode) {
    }
}
