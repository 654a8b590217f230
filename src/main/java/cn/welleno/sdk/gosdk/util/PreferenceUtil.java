package cn.welleno.sdk.gosdk.util;

import android.content.Context;

import cn.welleno.sdk.gosdk.model.AccountData;

/**
 * Writes the SDK's values into the application's SharedPreferences.
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Keeps the logged-in account's name and GoGame user id in the preferences file of that name. */
    public static void saveAccount(Context context, AccountData account, String file) {
        put(context, file, "account", account.getAccount());
        put(context, file, "userid", account.getUserId());
    }
}
