// Stand-in for the 91 (NdCommplatform) channel SDK's app settings handed to ndInit.
package com.nd.commplatform.entry;

import android.content.Context;

public final class NdAppInfo {
    private Context ctx;
    private int appId;
    private String appKey;
    private int versionCheckStatus;

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNdVersionCheckStatus(int status) {
        this.versionCheckStatus = status;
    }
}
