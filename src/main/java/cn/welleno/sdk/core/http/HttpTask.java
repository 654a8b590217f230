/*
 * Posts one JSON string to a url on a background thread and hands the result back on the main
 * thread. send stores the callback and starts the task, and doInBackground runs doRequest, which
 * opens a connection through HttpUtil, writes the body and reads the reply. onPostExecute then
 * delivers the response, or onCancelled reports cancellation, and either clears the callback so it
 * fires at most once.
 */
package cn.welleno.sdk.core.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.welleno.sdk.gosdk.util.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 发送长的Json格式的字符串到 http服务器
 *
 */
public final class HttpTask extends AsyncTask {
    private static final String TAG = "GameSDK_Task";
    /**
     * Counts attempts, not extra retries: doRequest tries at most three times in total.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private Context context;
    private HttpCallback callback;
    private int retryCount;

    public HttpTask(Context context) {
        this.context = context;
    }

    public final void send(String relativeUrl, String jsonMsg, HttpCallback callback) {
        this.callback = callback;
        // The array becomes doInBackground's params; an AsyncTask can be executed only once, so a
        // second send on the same task throws IllegalStateException.
        this.execute(new String[]{relativeUrl, jsonMsg});
    }

    private String doRequest(String... strings) {
        String response = null;
        DataOutputStream out = null;
        HttpURLConnection connection = null;
        // The loop stops at the first non-null response, so a 500 ends it like a success; for
        // example, timeouts on attempts 0 and 1 and a 200 on attempt 2 return that body.
        while (response == null && retryCount < MAX_RETRY_COUNT) {
            if (isCancelled()) {
                return null;
            }
            String url = strings[0];
            String jsonMsg = strings[1];
            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "HttpTask||mRetryCount=" + retryCount);
            try {
                connection = HttpUtil.openConnection(url);
                // A null connection (bad url or failed connect) skips this attempt, leaving
                // response null so the loop tries again.
                if (connection != null && !isCancelled()) {
                    out = new DataOutputStream(connection.getOutputStream());
                    out.write(jsonMsg.getBytes());
                    out.flush();
                    LogUtil.log(LogUtil.LEVEL_INFO, TAG, "HttpTask||msg has send");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        byte[] bytes = HttpUtil.readBytes(connection.getInputStream());

                        // null when the body broke off: retried like the other I/O errors.
                        response = (bytes == null) ? null : new String(bytes);

                        LogUtil.log(LogUtil.LEVEL_INFO, TAG, "HttpTask||code=200,respone=" + response);
                    } else if (responseCode == 500) {
                        response = "500";
                        LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "HttpTask||code=" + responseCode);
                    } else {
                        LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "HttpTask||code=" + responseCode);
                    }
                }
            } catch (SocketTimeoutException e2) {
                LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "HttpTask||SocketTimeoutException,读取超时异常：");
                response = null;
            } catch (ConnectException e3) {
                LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "HttpTask||SocketTimeoutException,连接超时异常：");
                return null;
            } catch (IOException e4) {
                e4.printStackTrace();
                response = null;
            }finally {
                //关闭连接
                HttpUtil.closeQuietly(connection, out);
            }
            retryCount ++;
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast holds because send passes a String[] itself as the params array.
        String[] obj = (String[]) params;
        return doRequest(obj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String response = (String) obj;
        super.onPostExecute(response);
        // A cancelled task gets no onResponse; onCancelled reports it instead, and clearing
        // callback keeps either one from firing twice.
        if (callback != null && !isCancelled()) {
            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "HttpTask||onResponse");
            callback.onResponse(response);
            callback = null;
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "HttpTask||onCancelled");
            callback.onCancel();
            callback = null;
        }
    }

}
