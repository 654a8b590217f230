package cn.welleno.sdk.multisdk.vivo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signing of vivo's trade requests: the parameters without empty values and without the signature
 * fields, sorted by name and joined as name=value pairs with '&', then "&" and the MD5 of the key;
 * the signature is the lower-case hex MD5 of that string (signMethod "MD5").
 */
final class VivoSignUtil {
    private VivoSignUtil() {
    }

    /** A copy of params without empty values and without "signature" and "signMethod". */
    static Map<String, String> filterParams(Map<?, ?> params) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (value == null || value.toString().length() == 0
                    || "signature".equalsIgnoreCase(key) || "signMethod".equalsIgnoreCase(key))
                continue;
            result.put(key, value.toString());
        }
        return result;
    }

    static String sign(Map<?, ?> params, String key) {
        String base = buildQuery(filterParams(params), true, false);
        return DigestUtils.md5Hex(utf8(base + "&" + DigestUtils.md5Hex(utf8(key))));
    }

    /** name=value pairs joined with '&', sorted by name if sort, values URL-encoded (UTF-8) if encode. */
    static String buildQuery(Map<?, ?> params, boolean sort, boolean encode) {
        List<String> keys = new ArrayList<String>();
        for (Object k : params.keySet())
            keys.add(String.valueOf(k));
        if (sort)
            Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String k : keys) {
                Object v = params.get(k);
                String value = v == null ? "" : v.toString();
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(k).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
