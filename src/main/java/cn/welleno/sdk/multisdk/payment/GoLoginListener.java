/*
 * Handles the outcome of the GamePlatform login started by GoPayClient.loginGionee. A cancel
 * reports code 1001 to the client's login listener, if one is set. An error reports code 1000 with
 * the localized "get_user_fail" string, again only when a listener is set. On success, the
 * platform token is turned into UTF-8 bytes, Base64-encoded, and passed with the player id to
 * GoPayClient.login, which continues the login against the game server.
 */
package cn.welleno.sdk.multisdk.payment;

import com.gionee.gamesdk.AccountInfo;
import com.gionee.gamesdk.GamePlatform;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

final class GoLoginListener implements GamePlatform.LoginListener {
    final GoPayClient payClient;

    GoLoginListener(GoPayClient payClient) {
        this.payClient = payClient;
    }

    public final void onCancel() {
        LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "取消登录。");
        if (this.payClient.loginListener != null) {
            this.payClient.loginListener.onFailture(ErrorCodes.CODE_USER_FAIL, "用户取消登录");
        }
    }

    public final void onError(Exception pException) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "登录失败:" + pException);
        if (this.payClient.loginListener != null) {
            this.payClient.loginListener.onFailture(1000, ResUtil.getString(this.payClient.context, "get_user_fail"));
        }
    }

    public final void onSuccess(AccountInfo pAccountInfo) {
        String playerId = pAccountInfo.mPlayerId;
        try {
            // Java guarantees UTF-8 support, so the catch below is not expected to run; if it did,
            // no listener would be called.
            String token = new String(Base64.encodeBase64(pAccountInfo.mToken.getBytes("UTF-8")));
            this.payClient.login(token, playerId);
        } catch (UnsupportedEncodingException pE) {
            pE.printStackTrace();
        }
    }
}
