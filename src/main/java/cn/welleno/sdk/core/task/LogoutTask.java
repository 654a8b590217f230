/*
 * Builds a signed logout session from the configuration and the game's user, posts it to the game
 * logout endpoint, and reports to a RetryListener. Only result code 1 counts as a success. Any
 * other code and any network error call onRetry, so the listener decides whether to try again;
 * LogoutResultListener stops after three retries.
 */
package cn.welleno.sdk.core.task;

import android.content.Context;

import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.BaseRequest;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.callback.RetryListener;
import cn.welleno.sdk.gosdk.callback.ResultCallback;
import cn.welleno.sdk.gosdk.http.HttpClient;

/**
 * Logs the game's user out of the GoGame server: a success ends the logout, anything else asks the
 * listener to retry.
 */
public final class LogoutTask {
    /**
     * Each call to logout starts a new HttpTask on this client.
     */
    private final HttpClient http = new HttpClient();

    public void logout(Context context, ConfigInfo config, UserInfo userInfo, final RetryListener listener) {
        UserSession session = new UserSession(config.getGoAppId(), config.getChannelId(),
                String.valueOf(config.getUseSdk()));
        session.setGogameUserId(userInfo.getUserId());
        session.setNickName(userInfo.getNickName());
        // The login time is read from the LogTime key of the INSTALLATION preferences, and is null
        // when no login time was saved.
        session.setLoginTime(context.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE)
                .getString("LogTime", null));
        session.sign("Logout", config.getGoAppKey());
        http.post(context, BaseRequest.BASE_URL_GAME + BaseRequest.ACTION_GAME_LOGOUT, session.toJsonString(),
                new ResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        if (code == 1) {
                            listener.onSuccess();
                        } else {
                            // A refusal from the server is retried in the same way as a lost
                            // connection.
                            listener.onRetry();
                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        listener.onRetry();
                    }
                });
    }
}
