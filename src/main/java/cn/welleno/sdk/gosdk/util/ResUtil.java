package cn.welleno.sdk.gosdk.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the application's package.
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The string of that name, or the name itself when the application has no such string. */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        return (id == 0) ? name : context.getString(id);
    }

    /** The id of the application's resource of that name and type ("layout", "id", "drawable"), or 0. */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static CharSequence getText(Context context, String name) {
        int id = getStringId(context, name);
        return (id == 0) ? name : context.getText(id);
    }
}
