/*
 * Reports whether the active network is connected, and returns false when there is no
 * ConnectivityManager or no active network.
 */
package cn.welleno.sdk.gosdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the ConnectivityManager whether the device is online.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        return info != null && info.isConnected();
    }
}
