/*
 * Adapts the game SDK's login, pay, logout and lifecycle calls to the NdCommplatform library. On
 * the first call, login initialises the platform and then starts its login page; later calls go
 * straight to the login page. A successful platform login creates the floating toolbar and sends a
 * signed session to an activation server, and the result reaches the caller's ResultListener.
 * Payment checks the network first, then posts a signed order request whose reply goes to
 * OrderNumberCallback. The context, listener and progress dialog live in fields that each new
 * login or pay call overwrites, so callbacks always act on the latest caller.
 */
package cn.welleno.sdk.multisdk.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.core.service.ActivationService;
import cn.welleno.sdk.gosdk.bean.OrderParams;
import cn.welleno.sdk.gosdk.dialog.Callback;
import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.http.OrderHttpClient;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.NetworkUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

public final class NdChannelAdapter implements SdkApi, LifecycleApi {

    /**
     * Log tag used by every LogUtil call in this adapter.
     */
    private static final String TAG = "GameSDK_91";

    /** 91SDK初始化完成标记 */
    boolean initialized;

    /** 退出游戏标记 */
    boolean exiting;

    /** 是否启用悬浮窗标记 */
    boolean toolBarEnabled;

    /** 91悬浮窗对象 */
    private NdToolBar toolBar;

    /** 配置信息 */
    private ConfigInfo configInfo;

    /**
     * Holds only the most recent dialog, because each showProgress or createPayOrder call replaces
     * it; the dismiss calls in the callbacks therefore close whichever dialog was opened last.
     */
    ProgressDialog progressDialog;

    /** 上下文 */
    Context context;

    /** 数据对象 */
    private PayInfo payInfo;

    /** 回调 */
    ResultListener resultListener;

    /**
     * Kept in a field so that logout can destroy this listener and clear it once the platform has
     * exited.
     */
    OnInitCompleteListener initListener;

    /**
     * Request session built by fetchAccountInfo; a successful activation reply then overwrites
     * several of its fields.
     */
    UserSession userInfoResult;

    /** GO帐号激活接口 */
    ActivationService activationRequest;

    /**
     * Created lazily on the first payment and reused by every later payment.
     */
    OrderHttpClient orderHttpClient;

    String serialNumber;

    /**
     * Rebuilt and re-signed on every createPayOrder call.
     */
    private OrderParams orderRequest;

    /**
     * The context stored here is only a starting value, since login and pay replace it with the
     * Activity they receive.
     */
    public NdChannelAdapter(Context context, ConfigInfo configInfo) {
        this.configInfo = configInfo;
        this.context = context;
    }

    /**
     * 登录结果回调类
     */
    NdMiscCallbackListener.OnLoginProcessListener loginProcessListener = new NdMiscCallbackListener.OnLoginProcessListener() {

        /** 登录流程结束回调 */
        public void finishLoginProcess(int loginState) {

            // The dialog is dismissed before the state is examined, so every login outcome closes
            // it.
            LoadingDialog.dismiss(progressDialog);

            // Only state 0 leads to an account lookup; -12, -102 and any other value all report
            // code 1000 and differ only in their message.
            switch (loginState) {
            case -12:
                resultListener.onFailture(
                        1000, "用户未完成登录");
                break;
            // 登录失败
            case -102:
                resultListener.onFailture(1000,
                        "用户登录失败");
                break;
            // 登录成功
            case 0:
                // 获取初始化后的用户信息
                String sessionId = NdCommplatform.getInstance().getSessionId();
                String uin = NdCommplatform.getInstance().getLoginUin();
                LogUtil.log(LogUtil.LEVEL_INFO, TAG, "91登录成功，UIN=" + uin);
                // Even when the login state is 0, an empty session id or uin is treated as a
                // failed login, and no activation request is made.
                if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(uin)) {
                    // 此处登录失败
                    LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "sessionId Or Uin is null");
                    resultListener.onFailture(1000, ResUtil.getString(context, "get_user_fail"));
                } else {
                    // The flag must be set before calling onCreate, because onCreate creates the
                    // toolbar only while the flag is true; this creates and shows the toolbar as
                    // soon as the login succeeds.
                    toolBarEnabled = true;
                    NdChannelAdapter.this.onCreate(context);
                    fetchAccountInfo(sessionId, uin);
                }
                return;
                
            default:
                resultListener.onFailture(1000, "用户未完成登录");
                break;
                
            }

        }
    };

    /**
     * 初始化91SDK
     */
    private void initNdSdk() {

        // Follows the same steps as the first-call branch of login, with the same status handling.
        showProgress("正在登录，请稍候...");

        if (ConfigInfo.isDebugEnabled()) {
            NdCommplatform.getInstance().ndSetDebugMode(0);
        }
        NdCommplatform.getInstance().ndSetScreenOrientation(4);

        initListener = new OnInitCompleteListener() {

            @Override
            protected void onComplete(int statusCode) {
                // Status 0 marks the platform as initialised and chains straight into the login
                // page. Status 1 reports a failure and closes the dialog. Any other status leaves
                // the dialog showing and calls no listener.
                switch (statusCode) {
                case 0:
                    initialized = true;
                    NdCommplatform.getInstance().ndLogin(context,
                            loginProcessListener);
                    break;
                case 1:
                    resultListener.onFailture(
                            1000, "用户未完成登录");
                    LoadingDialog.dismiss(progressDialog);
                    LogUtil.showToast(context, "91初始化问题，强行关闭");
                    break;
                }
            }
        };
        NdAppInfo appInfo = new NdAppInfo();
        appInfo.setCtx(context);
        // If the configured app id is not an integer, the error is logged and initialisation goes
        // ahead with id 0.
        int appId = 0;
        try {
            appId = Integer.parseInt(configInfo.getAppId());
        } catch (NumberFormatException e) {
            LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "对读取的Appid："
                    + configInfo.getAppId() + " 进行整数类型转换时出现NumberFormatException");
        }
        appInfo.setAppId(appId);
        appInfo.setAppKey(configInfo.getAppKey());
        appInfo.setNdVersionCheckStatus(1);
        // The cast needs the stored context to be an Activity; any other Context throws
        // ClassCastException.
        NdCommplatform.getInstance().ndInit((Activity) context, appInfo,
                initListener);
    }

    /**
     * 显示进度条
     * 
     * @param message
     */
    private void showProgress(String message) {
        // Each call creates a new dialog. Cancelling it aborts a pending activation request if one
        // exists, and does nothing otherwise.
        progressDialog = new ProgressDialog(context);
        LoadingDialog.setup(progressDialog, "", message,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (activationRequest != null) {
                            activationRequest.cancel();
                        }
                    }
                });
        progressDialog.show();
    }

    /**
     * 创建GO服务器支付订单
     */
    private void createPayOrder() {

        // Cancelling this dialog is handled by ProgressCancelCallback, which receives this
        // adapter.
        progressDialog = LoadingDialog.show(context,
                ResUtil.getText(context, "go_tip_pay_msg"),
                new ProgressCancelCallback(this));
        if (orderHttpClient == null)
            orderHttpClient = new OrderHttpClient();
        orderRequest = new OrderParams(configInfo.getGoAppId(),
                configInfo.getChannelId(),
                String.valueOf(configInfo.getUseSdk()));

        // The caller's PayInfo must carry a UserInfo; its user id identifies the buyer to the
        // order server.
        orderRequest.setUserId(String.valueOf(payInfo.getUserInfo().getUserId()));
        orderRequest.setExtra(payInfo.getParamStr());

        // The signature is computed after every field has been set and before buildRequest
        // serialises the request.
        orderRequest.sign("GetOrder",
                configInfo.getGoAppKey());
        String signData = orderRequest.buildRequest();
        // The order server's reply is delivered to OrderNumberCallback, which is given this
        // adapter.
        orderHttpClient.post(context, "https://i.sdkserver.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber", signData,
                new OrderNumberCallback(this));
    }

    /**
     * Translates the pending PayInfo into a platform purchase. For the special currency product,
     * the amount is split into a unit price and a count. For example, 30 gives count 30 at price
     * 1, 120 gives count 120 at price 1 (because 120 % 50 is 20), 150 gives count 3 at price 50,
     * and 200 gives count 4 at price 50.
     */
    public NdBuyInfo buildBuyInfo(String serialNumber) {
        NdBuyInfo buyInfo = new NdBuyInfo();
        buyInfo.setSerial(serialNumber);
        buyInfo.setProductId(payInfo.getProductId());
        buyInfo.setProductName(payInfo.getProductName());

        if (payInfo.getProductName().equals("元宝")) {
            // 带入数据前，进行元宝金额与单位价格之间的算法处理
            if (payInfo.getAmount().doubleValue() < 50 || payInfo.getAmount().doubleValue() % 50 != 0) {
                // 在小于50元或不是50元整数倍的情况下，单价为1元，传递给91平台的数量是实际购买元宝的金额
                buyInfo.setCount(payInfo.getAmount().intValue());
                // intValue truncates the amount, so an amount of 12.5 is sent as count 12 at price
                // 1.
                buyInfo.setProductPrice(1);
            } else if ((payInfo.getAmount().doubleValue() >= 50)
                    && (payInfo.getAmount().doubleValue() % 50 == 0)) {
                int count = (int) (payInfo.getAmount().doubleValue() / 50);
                buyInfo.setCount(count);
                buyInfo.setProductPrice(50);
            } else if ((payInfo.getAmount().doubleValue() >= 200)
                    && (payInfo.getAmount().doubleValue() % 200 == 0)) {
                int count = (int) (payInfo.getAmount().doubleValue() / 200);
                buyInfo.setCount(count);
                buyInfo.setProductPrice(200);
            }
        } else {
            // Any other product is sold as one unit priced at the full amount.
            buyInfo.setCount(1);
            buyInfo.setProductPrice(payInfo.getAmount().doubleValue());
        }
        buyInfo.setPayDescription(payInfo.getProductMsg());

        return buyInfo;
    }

    /**
     * When there is no network, a confirm dialog is shown, and its retry calls pay again so that
     * connectivity is checked afresh each time.
     */
    public void pay() {
        // 检查网络
        if (!NetworkUtil.isConnected(context)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context,
                    new Callback() {

                        @Override
                        public void onRetry() {
                            pay();
                        }
                    });
            confirmDialog.show();
        } else {
            createPayOrder();
        }
    }

    @Override
    public void onCreate(Context activity) {
        // The toolbar is created at most once, and only after a successful login has enabled it;
        // if one exists, it is shown on every call.
        if (toolBarEnabled && toolBar == null) {
            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "create NdToolBar");
            toolBar = NdToolBar
                    .create(activity, 5);
        }

        if (null != toolBar) {
            toolBar.show();
        }

    }

    @Override
    public void pay(Context activity, PayInfo payInfo,
            ResultListener paymentListener) {
        // Stores the caller's state in the shared fields before creating the order, so that the
        // order request and its callbacks use this payment's data.
        this.context = activity;
        this.payInfo = payInfo;
        this.resultListener = paymentListener;

        pay();
    }

    @Override
    public void login(Context context, ResultListener loginListener) {
        this.context = context;
        this.resultListener = loginListener;
        // The first call initialises the platform, and ndLogin then runs from the init callback.
        // Once init has succeeded, later calls skip ndInit entirely.
        if (!initialized) {
            showProgress("正在登录，请稍候...");

            // 设置调试模式
            if (ConfigInfo.isDebugEnabled()) {
                NdCommplatform.getInstance().ndSetDebugMode(0);
            }

            // 设置屏幕显示模式
            NdCommplatform.getInstance().ndSetScreenOrientation(4);

            // 进行初始化
            initListener = new OnInitCompleteListener() {

                @Override
                protected void onComplete(int statusCode) {
                    switch (statusCode) {
                    case 0:
                        initialized = true;
                        // Reads the adapter's context field when the callback runs, so a later
                        // login call with a different Activity changes which context is used here.
                        NdCommplatform.getInstance().ndLogin(NdChannelAdapter.this.context,
                                loginProcessListener);
                        break;
                    case 1:
                        resultListener.onFailture(
                                1000, "用户未完成登录");
                        LoadingDialog.dismiss(progressDialog);
                        LogUtil.showToast(NdChannelAdapter.this.context, "91初始化问题，强行关闭");
                        break;
                    }
                }
            };
            NdAppInfo appInfo = new NdAppInfo();
            appInfo.setCtx(this.context);
            int appId = 0;
            try {
                appId = Integer.parseInt(configInfo.getAppId());
            } catch (NumberFormatException e) {
                LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "对读取的Appid："
                        + configInfo.getAppId() + " 进行整数类型转换时出现NumberFormatException");
            }
            appInfo.setAppId(appId);
            appInfo.setAppKey(configInfo.getAppKey());
            appInfo.setNdVersionCheckStatus(1);
            NdCommplatform.getInstance().ndInit((Activity) this.context,
                    appInfo, initListener);
        } else {
            // Reuses the same loginProcessListener, so repeat logins follow the same success and
            // failure path.
            NdCommplatform.getInstance()
                    .ndLogin(this.context, loginProcessListener);
        }
    }

    /**
     * 切换用户
     */
    @Override
    public void logout(Context activity, UserInfo userInfo,
            final SDKCallBackListener callBackListener) {

        // Once the platform exit page completes, the user is logged out, the init listener is
        // destroyed, exiting is set, and the caller receives 2006. initialized stays true, so the
        // next login goes straight to ndLogin.
        NdCommplatform.getInstance().ndExit(
                new NdPageCallbackListener.OnExitCompleteListener(activity) {

                    @Override
                    public void onComplete() {
                        LogUtil.showToast(context, "退出游戏");
                        NdCommplatform.getInstance().ndLogout(0,
                                NdChannelAdapter.this.context);
                        if (initListener != null) {
                            initListener.destroy();
                            initListener = null;
                        }
                        exiting = true;
                        callBackListener
                                .onCallBack(
                                        2006,
                                        "用户切换账号");
                    }
                });
    }

    /** 获取用户SDK信息，并激活用户（注册登录过程） */
    public void fetchAccountInfo(String sessionId, String uin) {
        // The ActivationService is created once and reused. It is the same object that the
        // progress dialog's cancel listener aborts.
        if (activationRequest == null) {
            activationRequest = new ActivationService();
        }
        showProgress("登录成功！正在获取您的账号信息，请稍候");
        userInfoResult = new UserSession(configInfo.getGoAppId(),
                configInfo.getChannelId(),
                String.valueOf(configInfo.getUseSdk()));
        userInfoResult.setPlatformId(sessionId);
        userInfoResult.setUin(uin);
        userInfoResult.setPhoneMd5Code(LogUtil.getPhoneMd5Code(context));

        // The session is signed with this action name and the app key before it is serialised to
        // JSON.
        userInfoResult.sign("LogoutOther", configInfo.getGoAppKey());
        String data = userInfoResult.toJsonString();

        // 发送请求
        activationRequest.activate(context, "https://i.sdkserver.example/interface_v2.php?c=IOtherGame&m=IGameActivation", data,
                new AccountCallback2() {

                    // 激活成功回调
                    @Override
                    public void onSuccess(UserSession userInfo) {
                        LoadingDialog.dismiss(progressDialog);
                        // A reply counts as a login only if it carries a user id. Its fields are
                        // then copied into userInfoResult, its login time is stored in
                        // preferences, and the caller receives Account and UserId in a Bundle.
                        if (userInfo != null && userInfo.hasGogameUserId()) {
                            LogUtil.log(LogUtil.LEVEL_INFO, TAG,
                                    "登录成功！返回,91UserID:" + userInfo.getSdkUserId()
                                            + ",GoUserID:"
                                            + userInfo.getGogameUserId());
                            // 保存数据
                            userInfoResult.setAppId(userInfo.getSdkUserId());
                            userInfoResult.setGogameUserId(userInfo
                                    .getGogameUserId());
                            userInfoResult
                                    .setChannelId(userInfo.getLoginName());
                            userInfoResult.setLoginTime(userInfo.getLoginTime());
                            userInfoResult.setPlatformId(userInfo
                                    .getSessionId());
                            PreferenceUtil.put(context, "INSTALLATION",
                                    "LogTime",
                                    userInfo.getLoginTime());
                            Bundle bundle = new Bundle();
                            bundle.putString("Account",
                                    userInfo.getLoginName());
                            bundle.putString("UserId",
                                    userInfo.getGogameUserId());
                            resultListener.onSuccess(bundle);
                        } else {
                            resultListener
                                    .onFailture(
                                            1000,
                                            ResUtil.getString(context,
                                                    "get_user_fail"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // 激活失败回调
                        LogUtil.log(LogUtil.LEVEL_ERROR, TAG, "登录失败！返回MSG:"
                                + ResUtil.getString(context,
                                        "get_user_fail"));
                        resultListener
                                .onFailture(
                                        1000,
                                        ResUtil.getString(context,
                                                "get_user_fail"));
                        // On failure the dialog is dismissed only after the listener has been
                        // told.
                        LoadingDialog.dismiss(progressDialog);
                    }
                });
    }


    @Override
    public void onResume(Context activity) {
        // ndPause is requested on each resume until logout has set exiting; the toolbar, if
        // present, is shown again either way.
        if (!exiting) {
            NdCommplatform.getInstance().ndPause(
                    new NdPageCallbackListener.OnPauseCompleteListener(activity) {

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        if (toolBar != null) {
            toolBar.show();
        }
    }

    @Override
    public void onDestroy(Context activity) {
        // Releasing the toolbar and clearing the field lets onCreate build a new one later,
        // provided a login has enabled it.
        if (null != toolBar) {
            toolBar.recycle();
            toolBar = null;
        }
    }

}
