// Stand-in for the 91 (NdCommplatform) channel SDK's init listener: told the init status code.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
    protected abstract void onComplete(int statusCode);

    public void destroy() {
    }
}
