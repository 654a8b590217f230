/*
 * Sends a UTF-8 form body by POST to the address HttpUtil.route gives for the url, reads the whole
 * answer into memory and returns it as UTF-8 text.
 */
package cn.welleno.sdk.multisdk.vivo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.welleno.sdk.core.http.HttpUtil;

/** Posts a form body to vivo's server (routed by HttpUtil.route) and returns the answer's text. */
final class VivoHttpUtil {
    private VivoHttpUtil() {
    }

    static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.route(url)).openConnection();
        try {
            // Connecting and each read wait at most 10 seconds before an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            // The body is encoded as UTF-8 to match the charset in the Content-Type header.
            os.write(body.getBytes("UTF-8"));
            os.close();
            // For an HTTP error status HttpURLConnection throws an IOException here, so the caller
            // gets the exception rather than an error page.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;)
                out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on both the return and the exception path, so the connection is released either
            // way.
            conn.disconnect();
        }
    }
}
