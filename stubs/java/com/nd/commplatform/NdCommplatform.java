// Stand-in for the 91 (NdCommplatform) channel SDK's platform entry: init succeeds; sign-in and
// pay answer with what standin.ChannelUser says the user does.
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.UUID;

import standin.ChannelUser;

public final class NdCommplatform {
    /** Answer of a sign-in or pay page that the user left without finishing it. */
    public static final int UNFINISHED = -12;

    private static final NdCommplatform INSTANCE = new NdCommplatform();

    private String sessionId;
    private String loginUin;

    private NdCommplatform() {
    }

    public static NdCommplatform getInstance() {
        return INSTANCE;
    }

    public void ndSetDebugMode(int mode) {
    }

    public void ndSetScreenOrientation(int orientation) {
    }

    public void ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener listener) {
        listener.onComplete(0);
    }

    public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
        if (ChannelUser.account() == null) {
            listener.finishLoginProcess(UNFINISHED);
            return;
        }
        loginUin = ChannelUser.userId();
        sessionId = UUID.randomUUID().toString();
        listener.finishLoginProcess(0);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLoginUin() {
        return loginUin;
    }

    /** Pays buyInfo when signed in and the user pays; answers 0 then, else UNFINISHED. */
    public void ndPay(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener) {
        listener.finishPayProcess(loginUin != null && ChannelUser.paid() ? 0 : UNFINISHED);
    }

    public void ndLogout(int mode, Context context) {
        sessionId = null;
        loginUin = null;
    }

    public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
        listener.onComplete();
    }

    public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
        listener.onComplete();
    }
}
