/*
 * Adapts the game-center SDK, driven through Matrix, to the SdkApi login, logout and pay calls.
 * login stores the context and listener, initialises Matrix once and opens the SDK login screen;
 * loginWithToken sends an auth code to AccountApi, and UserInfoCallback fills userSession. pay
 * stores payInfo and the listener, checks the network and posts a signed order request.
 * OrderCallback then saves the order number, and buildOrderInfo and startPayActivity open the
 * payment screen. The package-private fields are the state these helper callbacks read and write,
 * so login must fill them before pay can finish.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.bean.OrderParams;
import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.http.OrderHttpClient;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.NetworkUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.multisdk.qihoo.model.QihooPayInfo;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

public final class Qihoo360Sdk implements SdkApi {
    private static final String LOG_TAG = "GameSDK_360";
    private ConfigInfo appConfig;
    /**
     * Shared with the helper callbacks. It is replaced on each login and on a logout with no
     * userInfo, and it must be an Activity for initMatrix's cast.
     */
    Context context;
    /**
     * Created empty by loginWithToken and filled by UserInfoCallback; LogoutCallback nulls it, and
     * buildOrderInfo builds no order without it.
     */
    UserSession userSession;
    ResultListener resultListener;
    OrderHttpClient httpClient;
    AccountApi accountApi;
    private PayInfo payInfo;
    /**
     * Set by OrderCallback on success and sent as app_order_id.
     */
    String orderNumber;
    private OrderParams orderParams;
    ProgressDialog progressDialog;
    /**
     * Built at construction with this instance and reused for every launch of the login screen.
     */
    private IDispatcherCallback loginCallback = new LoginCallback(this);
    protected IDispatcherCallback payCallback = new PayResultCallback(this);
    /**
     * Guards initMatrix, so Matrix.init is posted at most once per instance.
     */
    private boolean initialized = false;

    public Qihoo360Sdk(Context context, ConfigInfo appConfig) {
        this.appConfig = appConfig;
        this.context = context;
    }

    /**
     * Each attempt starts with a fresh empty UserSession, which UserInfoCallback later fills in
     * place. The AccountApi is created once and reused, which also lets LogoutCallback cancel it.
     */
    public final void loginWithToken(String authCode, String extra) {
        this.userSession = new UserSession();
        if (this.accountApi == null) {
            this.accountApi = new AccountApi();
        }
        this.accountApi.login(this.context, this.appConfig, authCode, extra, new UserInfoCallback(this));
    }

    /**
     * Opens the SDK login screen with function_code 257 and response type code, and its result
     * goes to loginCallback; LoginRetryAction also calls this.
     */
    final void startLogin(boolean landscape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);
        bundle.putBoolean("login_bg_transparent", true);
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 257);
        Intent intent = new Intent(this.context, ContainerActivity.class);
        intent.putExtras(bundle);
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "login->execute");
        Matrix.invokeActivity(this.context, intent, this.loginCallback);
    }

    private static Intent buildAccountCenterIntent(Context context, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", flag);
        bundle.putInt("function_code", 2049);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent buildUserCenterIntent(Context context, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", flag);
        bundle.putInt("function_code", 2049);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent buildLogoutIntent(Context context, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", flag);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void initMatrix() {
        // initialized is set right after posting, not when the task runs, so a second call before
        // the UI thread runs MatrixInitTask posts nothing.
        if (!this.initialized) {
            ((Activity) this.context).runOnUiThread(new MatrixInitTask(this));
            this.initialized = true;
        }
    }

    private void requestOrder() {
        this.progressDialog = LoadingDialog.show(this.context, ResUtil.getStringId(this.context, "go_tip_pay_msg"), new PayCancelListener(this));
        if (this.httpClient == null) {
            this.httpClient = new OrderHttpClient();
        }
        this.orderParams = new OrderParams(this.appConfig.getGoAppId(), this.appConfig.getChannelId(), String.valueOf(this.appConfig.getUseSdk()));
        this.orderParams.setUserId(String.valueOf(this.payInfo.getUserInfo().getUserId()));
        this.orderParams.setExtra(this.payInfo.getParamStr());
        this.orderParams.sign("GetOrder", this.appConfig.getGoAppKey());
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "init payInfoBean");
        String paramStr = this.orderParams.buildRequest();
        this.httpClient.post(this.context, "http://order.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber", paramStr, new OrderCallback(this));
    }

    /**
     * Requires pay to have set payInfo with a user, since that user id goes into the order
     * parameters. When offline it shows a ConfirmDialog whose RetryPayAction calls this method
     * again, so each retry repeats the network check.
     */
    public final void checkNetworkAndPay() {
        if (NetworkUtil.isConnected(this.context)) {
            // The dialog's cancel listener cancels httpClient, so the user can abandon the order
            // request from the dialog.
            this.progressDialog = LoadingDialog.show(this.context, ResUtil.getStringId(this.context, "go_tip_pay_msg"), new PayCancelListener(this));
            if (this.httpClient == null) {
                this.httpClient = new OrderHttpClient();
            }
            this.orderParams = new OrderParams(this.appConfig.getGoAppId(), this.appConfig.getChannelId(), String.valueOf(this.appConfig.getUseSdk()));
            this.orderParams.setUserId(String.valueOf(this.payInfo.getUserInfo().getUserId()));
            this.orderParams.setExtra(this.payInfo.getParamStr());
            this.orderParams.sign("GetOrder", this.appConfig.getGoAppKey());
            LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "init payInfoBean");
            String paramStr = this.orderParams.buildRequest();
            // The reply goes to OrderCallback, which dismisses progressDialog and continues to the
            // payment screen.
            this.httpClient.post(this.context, "http://order.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber", paramStr, new OrderCallback(this));
            return;
        }
        new ConfirmDialog(this.context, new RetryPayAction(this)).show();
    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.payInfo = payInfo;
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "pay");
        checkNetworkAndPay();
    }

    @Override
    public final void logout(Context context, UserInfo userInfo, SDKCallBackListener listener) {
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "logout");
        // With a null userInfo the passed context replaces the stored one and Matrix is
        // initialised; otherwise the stored context stays and only the intent and LogoutCallback
        // use the argument.
        if (userInfo == null) {
            this.context = context;
            initMatrix();
        }
        // Opens the screen built with function_code 2050; LogoutCallback receives the passed
        // context and listener and handles the result.
        Matrix.invokeActivity(context, buildLogoutIntent(context, LogUtil.isLandscape(context)), new LogoutCallback(this, context, listener));
    }

    @Override
    public final void login(Context context, ResultListener resultListener) {
        // Context and listener are stored before initMatrix, because both its cast and
        // MatrixInitTask read this.context.
        this.context = context;
        this.resultListener = resultListener;
        initMatrix();
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "login");
        startLogin(LogUtil.isLandscape(context));
    }

    /**
     * Copies the order fields into intent extras. Null ext fields become empty strings, while
     * app_order_id is left out when null. function_code and login_bg_transparent go directly on
     * the intent after the bundle, and the result goes to payCallback.
     */
    public final void startPayActivity(Context context, QihooPayInfo payInfo, boolean landscape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);
        bundle.putString("access_token", payInfo.getAccessToken());
        bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
        bundle.putString("amount", payInfo.getMoneyAmount());
        bundle.putString("rate", payInfo.getExchangeRate());
        bundle.putString("product_name", payInfo.getProductName());
        bundle.putString("product_id", payInfo.getProductId());
        bundle.putString("notify_uri", payInfo.getNotifyUri());
        bundle.putString("app_name", payInfo.getAppName());
        bundle.putString("app_user_name", payInfo.getAppUserName());
        bundle.putString("app_user_id", payInfo.getAppUserId());
        bundle.putString("app_ext_1", payInfo.getAppExt1() == null ? "" : payInfo.getAppExt1());
        bundle.putString("app_ext_2", payInfo.getAppExt2() == null ? "" : payInfo.getAppExt2());
        if (payInfo.getAppOrderId() != null) {
            bundle.putString("app_order_id", payInfo.getAppOrderId());
        }
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("function_code", 1025);
        intent.putExtra("login_bg_transparent", true);
        Matrix.invokeActivity(context, intent, this.payCallback);
    }

    public final QihooPayInfo buildOrderInfo() {
        QihooPayInfo orderInfo = new QihooPayInfo();
        // Returns null when pay or login has not supplied payInfo or userSession, for instance
        // after LogoutCallback cleared the session; OrderCallback then shows an error instead of
        // paying.
        if (this.payInfo == null || this.userSession == null) {
            return null;
        }
        orderInfo.setAccessToken(this.userSession.getAccessToken());
        orderInfo.setQihooUserId(this.userSession.getSdkUserId());
        // amount is sent in cents
        orderInfo.setMoneyAmount(String.valueOf((int) Math.round(this.payInfo.getAmount().doubleValue() * 100.0d)));
        orderInfo.setProductName(this.payInfo.getProductName());
        // A missing product id is sent as the fixed id 1000.
        orderInfo.setProductId(this.payInfo.getProductId() == null ? "1000" : this.payInfo.getProductId());
        // OrderCallback sets this just before calling this method.
        orderInfo.setAppOrderId(this.orderNumber);
        orderInfo.setNotifyUri("http://203.0.113.10/GGame/interface_v2.php?c=IOtherOrder&m=ICallbackOrder3");
        orderInfo.setAppName(this.appConfig.getGameName());
        orderInfo.setAppUserName(this.userSession.getLoginName());
        orderInfo.setAppUserId(this.userSession.getGogameUserId());
        orderInfo.setAppExt1(this.payInfo.getParamStr());
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, orderInfo.toString());
        return orderInfo;
    }
}
