// Stand-in for the vivo account SDK's account manager: holds the listener that the sign-in reports to.
package com.vivo.account.base.accounts;

import android.content.Context;

public final class VivoAccountManager {
    private static VivoAccountManager instance;
    private OnVivoAccountChangedListener listener;

    private VivoAccountManager() {
    }

    public static synchronized VivoAccountManager getInstance(Context context) {
        if (instance == null)
            instance = new VivoAccountManager();
        return instance;
    }

    /** The last listener registered is the one told of sign-ins. */
    public void registeListener(OnVivoAccountChangedListener l) {
        listener = l;
    }

    /** Used by the stand-in's LoginActivity to report a sign-in. */
    public void accountLogin(String name, String openid, String authToken) {
        if (listener != null)
            listener.onAccountLogin(name, openid, authToken);
    }
}
