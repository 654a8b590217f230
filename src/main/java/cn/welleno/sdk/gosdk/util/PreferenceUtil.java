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

    public static void save(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public static void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public static void saveString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public static void saveValue(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    /** Keeps the logged-in account's name and GoGame user id in the preferences file of that name. */
    public static void saveAccount(Context context, AccountData account, String file) {
        put(context, file, "account", account.getAccount());
        put(context, file, "userid", account.getUserId());
    }
}
