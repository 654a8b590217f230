/*
 * Adapter that maps the host SDK's login, pay and logout calls onto the YYH SDK. login posts
 * LoginTask, which initializes the SDK on first use and then calls YYHSDKAPI.login; a successful
 * login goes to AccountApi, whose UserInfoCallback reports to loginListener. pay posts PayTask,
 * whose startPayment creates an order through OrderService with an OrderCallback. Each login and
 * pay call replaces context and the matching listener, and the callbacks read these fields through
 * their provider reference.
 */
package cn.welleno.sdk.multisdk.yyh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.core.callback.InitApi;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.InitCallback;
import com.yyh.sdk.YYHSDKAPI;

public final class YyhSdkProvider implements InitApi,SdkApi,LifecycleApi {
    CPInfo cpInfo;
    ConfigInfo config;
    private SDKCallBackListener callbackListener;
    /**
     * Set by initSdk right after initSDKAPI is called and cleared by InitListener.onError;
     * LoginTask reads it to choose between init and login.
     */
    boolean initialized = false;
    Bundle bundle;
    private OrderService payClient;
    AccountApi loginClient;
    PayInfo payInfo;
    ResultListener loginListener, payListener;
    Context context;
    public static final String TAG = "GoGameSDK";
    /**
     * Both callbacks are created with the provider and reused on every initSDKAPI call.
     */
    InitCallback initCallback = new InitListener(this);
    AccountCallback accountCallback = new AccountListener(this);

    public YyhSdkProvider(Context context, ConfigInfo config) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "sdk init");
        this.config = config;
        this.context = context;
    }
    private static YyhSdkProvider create(Context context, ConfigInfo config) {
       return new YyhSdkProvider(context,config);
    }

    /**
     * Exchanges the session ID and user name for a server user session; each call creates a new
     * AccountApi.
     */
    void login(String sessionId, String uin) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "登录GO服务器");
        loginClient = new AccountApi();
        loginClient.login(context,config, sessionId, uin,new UserInfoCallback(this));
    }
    
    private CPInfo buildCpInfo() {
        CPInfo c = new CPInfo();
        // The CPInfo fields are set to fixed values, except appid and appkey, which come from
        // config.
        c.loginId = 1;
        c.loginKey = "YOUR_LOGIN_KEY";
        c.appid = config.getAppId();
        c.appkey = config.getAppKey();
        c.orientation = 0;
        return c;
    }

    void initSdk() {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "appid:" + config.getAppId());
        cpInfo = buildCpInfo();
        YYHSDKAPI.initSDKAPI((Activity) context, cpInfo, initCallback, accountCallback);
        // Set to true without waiting for InitCallback; a later onError sets it back to false.
        initialized = true;
    }

    @Override
    public final void onCreate(Context context) {

    }

    final void startPayment() {
        synchronized (this) {
            payClient = new OrderService();
            payClient.createOrder(context,config, payInfo,new OrderCallback(this));
        }
    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener payListener) {
        this.context = context;
        this.payInfo = payInfo;
        this.payListener = payListener;
        ((Activity) context).runOnUiThread(new PayTask(this));
    }

    @Override
    public final void login(Context context, ResultListener resultListener) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "sdk login");
        this.context = context;
        this.loginListener = resultListener;
        ((Activity) context).runOnUiThread(new LoginTask(this));
    }
    /**
     * Called from LoginTask once initialized, and from InitListener.onFinish after init.
     */
    public final void startLogin() {
        synchronized (this) {
            YYHSDKAPI.login((Activity) context, new LoginCallbackImpl(this));
        }
    }

    @Override
    public final void onResume(Context context) {

    }
    @Override
    public final void logout(Context context, UserInfo user, SDKCallBackListener callbackListener) {
        new LogoutDialog(context,callbackListener).show();
    }

    @Override
    public final void setCallBackListener(SDKCallBackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
    @Override
    public final void onDestroy(Context context) {

    }
}
