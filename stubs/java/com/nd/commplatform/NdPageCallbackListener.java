// Stand-in for the 91 (NdCommplatform) channel SDK's page listeners: told when the exit or pause
// page is done.
package com.nd.commplatform;

import android.content.Context;

public final class NdPageCallbackListener {
    private NdPageCallbackListener() {
    }

    public abstract static class OnExitCompleteListener {
        protected OnExitCompleteListener(Context context) {
        }

        public abstract void onComplete();
    }

    public abstract static class OnPauseCompleteListener {
        protected OnPauseCompleteListener(Context context) {
        }

        public abstract void onComplete();
    }
}
