/*
 * Adapts the gamesdk login and payment to the host's SdkApi and lifecycle interfaces, holding
 * shared state that its helper callbacks read and write directly. Login runs loginGionee on the UI
 * thread; GoLoginListener then calls login(token, playerId), and LoginUserCallback sets account,
 * gamePayer and payCallback. Payment runs createOrder on the UI thread. OrderCallback signs a
 * request into requestBody, OrderRequestThread posts it and stores orderInfo, and PayHandler hands
 * that to gamePayer. A payment therefore needs a successful login first, since gamePayer is only
 * created there.
 */
package cn.welleno.sdk.multisdk.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;

import com.gionee.gamesdk.GamePayer;
import com.gionee.gamesdk.GamePlatform;
import com.gionee.gamesdk.OrderInfo;

public final class GoPayClient implements SdkApi, LifecycleApi {

    /** 下单成功状态码 */
    static final String SUCCESS_STATUS = "200010000";
    /** 调试日志前缀 */
    public static final String TAG = "GoGameSDK";
    /**
     * Result bundle from the last created order; GamePayResultCallback reuses it for the success
     * report.
     */
    Bundle payData;
    ResultListener loginListener;
    ResultListener payListener;
    AccountApi loginService;
    PayInfo payInfo;
    private OrderService orderService;
    String account;
    String requestBody;
    String responseBody;
    OrderInfo orderInfo;
    GamePayer.GamePayCallback payCallback;
    GamePayer gamePayer;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this client, so
     * that thread must have one, and PayHandler messages run there.
     */
    Handler handler = new PayHandler(this);
    ConfigInfo config;
    /**
     * Replaced by the context passed to login and pay, which cast it to Activity, as do
     * loginGionee and LoginUserCallback.
     */
    Context context;

    public GoPayClient(Context context, ConfigInfo config) {

        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk init");
        this.config = config;
        this.context = context;
    }

    private static GoPayClient create(Context context, ConfigInfo config) {
        return new GoPayClient(context, config);
    }

    void login(String token, String playerId) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "登录GO服务器");
        loginService = new AccountApi();
        loginService.login(this.context, this.config, token, playerId, new LoginUserCallback(this));
    }

    final void createOrder() {
        synchronized (this) {
            this.orderService = new OrderService();
            this.orderService.createOrder(this.context, this.config, this.payInfo, new OrderCallback(this));
        }
    }

    public final void loginGionee() {
        synchronized (this) {
            // Requires the context to be an Activity; synchronized on this client, like
            // createOrder, so the two never run at the same time.
            GamePlatform gamePlatform = GamePlatform.getInstance((Activity) this.context);
            LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "Apikey:" + this.config.getAppId());
            gamePlatform.init(this.config.getAppId());
            gamePlatform.loginAccount(111, true, new GoLoginListener(this));
        }
    }

    @Override
    public final void onCreate(Context context) {

    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener listener) {
        this.context = context;
        this.payInfo = payInfo;
        // These fields are set before the runnable is posted, because createOrder and
        // OrderCallback read context, payInfo and payListener from the client.
        this.payListener = listener;
        ((Activity) this.context).runOnUiThread(new PayRunnable(this));
    }

    @Override
    public final void login(Context context, ResultListener listener) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk login");
        this.context = context;
        this.loginListener = listener;
        ((Activity) this.context).runOnUiThread(new GoLoginRunnable(this));
    }

    @Override
    public final void logout(Context context, UserInfo userInfo, SDKCallBackListener listener) {
        new LogoutDialog(context, listener).show();
    }

    @Override
    public final void onResume(Context context) {

    }


    @Override
    public final void onDestroy(Context context) {
        // 未登录成功时支付器尚未创建
        if (this.gamePayer != null) {
            this.gamePayer.onDestroy();
        }
    }
}
