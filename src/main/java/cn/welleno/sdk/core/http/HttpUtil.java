/*
 * Builds POST connections that send JSON, optionally redirecting every url to the address in the
 * gogame.server system property. It also provides helpers that read a body into bytes and close a
 * stream together with its connection. For each attempt, HttpTask calls openConnection, then
 * readBytes, then closeQuietly.
 */
package cn.welleno.sdk.core.http;

import cn.welleno.sdk.gosdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class HttpUtil {

    private static final String LOG_TAG = "GameSDK_Http";

    /** Java system property naming the address that stands in for every server the code names. */
    public static final String SERVER_PROPERTY = "gogame.server";

    /**
     * The url to connect to: where the gogame.server property is set, its address with the url's
     * path and query kept; unset, the url itself.
     */
    public static String route(String urlSrc) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || urlSrc == null) {
            return urlSrc;
        }
        int pathStart = urlSrc.indexOf('/', urlSrc.indexOf("://") + 3);
        return server + ((pathStart < 0) ? "/" : urlSrc.substring(pathStart));
    }

    /**
     * 根据URL地址打开连接
     *
     * @param urlSrc url地址
     * @return HttpURLConnection
     */
    public static HttpURLConnection openConnection(String urlSrc) {
        URL url = null;
        try {
            // A malformed url is logged and leaves url null, so the method returns null.
            url = new URL(route(urlSrc));
        } catch (MalformedURLException e1) {
            LogUtil.log(LogUtil.LEVEL_ERROR, LOG_TAG, "HttpUtil||构建URL对象出现异常-MalformedURLException：无效的URL地址(" + urlSrc + ")");
            e1.printStackTrace();
        }
        HttpURLConnection connection = null;
        if (url != null) {
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Ten-second connect and read limits; a read that stalls longer surfaces in
                // HttpTask as SocketTimeoutException.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", "Fiddler");
                connection.setRequestProperty("Content-Type", "application/json");
                // Connecting here means a connect failure is caught below and returns null rather
                // than reaching the caller.
                connection.connect();
            } catch (ProtocolException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return connection;
    }

    /**
     * 关闭连接
     *
     * @param conn HttpURLConnection
     */
    public static void closeQuietly(HttpURLConnection conn, DataOutputStream os) {
        try {
            if (os != null) {
                // The stream is closed before disconnecting, and the finally block makes
                // disconnect run even when close throws.
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static byte[] readBytes(InputStream inputStream) {
        byte[] bytes = null;
        try {
            // Copies in 1024-byte chunks until end of stream; an empty body yields an empty array,
            // while any exception yields null.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }

            bos.close();
            bytes = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 从InputStream中读取内容
     */
    private static String readString(InputStream inputStream) {
        byte[] bytes = readBytes(inputStream);
        // Decodes with the platform default charset and passes a null from readBytes straight
        // through.
        return (bytes == null) ? null : new String(bytes);
    }
}
