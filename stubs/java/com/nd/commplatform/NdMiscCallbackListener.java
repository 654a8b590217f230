// Stand-in for the 91 (NdCommplatform) channel SDK's listeners of the sign-in and pay flows.
package com.nd.commplatform;

public final class NdMiscCallbackListener {
    private NdMiscCallbackListener() {
    }

    public interface OnLoginProcessListener {
        void finishLoginProcess(int code);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int code);
    }
}
