/*
 * Receives the result of a GamePayer payment and relays it to the GoPayClient's pay listener,
 * reaching the client through the LoginUserCallback that created it. Cancel and failure both
 * report code 2004. Success stamps the saved order bundle with Key 2000 and passes it on. Each
 * path skips the report when no pay listener is set.
 */
package cn.welleno.sdk.multisdk.payment;

import com.gionee.gamesdk.GamePayer;

import cn.welleno.sdk.gosdk.util.LogUtil;

final class GamePayResultCallback extends GamePayer.GamePayCallback {

    final LoginUserCallback loginCallback;

    GamePayResultCallback(LoginUserCallback pLoginCallback, GamePayer pGamePayer) {
        super(pGamePayer);
        this.loginCallback = pLoginCallback;
    }

    public final void onPayCancel() {
        LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "取消支付");
        if (this.loginCallback.payClient.payListener != null) {
            this.loginCallback.payClient.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    public final void onPayFail(String pMessage) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "支付失败:" + pMessage);
        if (this.loginCallback.payClient.payListener != null) {
            this.loginCallback.payClient.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    public final void onPaySuccess() {
        // payData was stored by OrderCallback with Key 2001 and the order number; here Key becomes
        // 2000 before the same bundle is sent as the success result.
        this.loginCallback.payClient.payData.putInt("Key", 2000);
        if (this.loginCallback.payClient.payListener != null) {
            this.loginCallback.payClient.payListener.onSuccess(this.loginCallback.payClient.payData);
            LogUtil.log(LogUtil.LEVEL_DEBUG, GoPayClient.TAG, "支付成功" + "->" + "dataInfo:" + this.loginCallback.payClient.payData);
        }
    }
}
