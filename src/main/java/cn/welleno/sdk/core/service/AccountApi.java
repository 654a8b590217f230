package cn.welleno.sdk.core.service;

import android.content.Context;

import cn.welleno.sdk.core.BaseRequest;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.gosdk.util.LogUtil;

/**
 * Logs a channel's user in to the GoGame server: the channel's session and user id, signed with the
 * app key, are activated and answered with the GoGame session.
 */
public class AccountApi extends ActivationService {

    public void login(Context context, ConfigInfo config, String sessionId, String uin, AccountCallback2 callback) {
        UserSession session = new UserSession(config.getGoAppId(), config.getChannelId(),
                String.valueOf(config.getUseSdk()));
        session.setSessionId(sessionId);
        session.setUin(uin);
        session.setPhoneMd5Code(LogUtil.getPhoneMd5Code(context));
        session.sign("LogoutOther", config.getGoAppKey());
        activate(context, BaseRequest.BASE_URL_OTHER + BaseRequest.ACTION_GAME_ACTIVATION, session.toJsonString(),
                callback);
    }
}
