package cn.welleno.sdk.gosdk.util;

/**
 * Applied to the sdk.properties values that the configuration hides. No decoder is kept here: the
 * value is returned as written.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String value) {
        return value;
    }
}
