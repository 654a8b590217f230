package cn.welleno.sdk.gosdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.welleno.api.GoGameSDK;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Logging, messages to the player, and the small lookups (configuration, device, digest) the SDK
 * shares. Logs are written only while GoGameSDK.isDebugLog() is on.
 */
public final class LogUtil {
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_ERROR = Log.ERROR;

    private LogUtil() {
    }

    public static void log(int level, String tag, String msg) {
        if (GoGameSDK.isDebugLog()) {
            Log.println(level, tag == null ? "GoGameSDK" : tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logToast(Context context, String msg) {
        log(LEVEL_INFO, "GoGameSDK", msg);
        showToast(context, msg);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The request signature: MD5 of the text, in lower-case hex. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a properties file from the assets, or null when it can't be read. */
    public static Properties loadProperties(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            log(LEVEL_ERROR, "GoGameSDK", "read " + fileName + " fail:" + e.getMessage());
            return null;
        }
    }

    /** The application's manifest meta-data value for the key, or "" when it has none. */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = (metaData == null) ? null : metaData.get(key);
            return (value == null) ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id == null) ? "" : id;
    }

    /** The device's id as the GoGame server keys it: MD5 of the device id. */
    public static String getPhoneMd5Code(Context context) {
        return digest(getDeviceId(context));
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
