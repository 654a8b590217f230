// Stand-in for the OPPO (nearme) game center SDK's result callback.
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
    void onSuccess(String content, int resultCode);

    void onFailure(String content, int resultCode);
}
