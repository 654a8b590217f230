/*
 * Adapts the game SDK's init, login, pay, logout and lifecycle calls to the PaymentCenterInstance
 * library, and registers itself as that library's login listener. The first login call configures
 * the library and asks it to find stored user data; when that search completes, the library's
 * login page opens. The library reports the login result as JSON through onLoginFinish, which on
 * success shows a floating view and logs the user into the account server through AccountApi.
 * Payment first obtains an order number from OrderService on the UI thread, reports it to the
 * caller, and then opens the library's payment page. Login and payment results go to separate
 * listeners, so one flow does not replace the other's callback.
 */
package cn.welleno.sdk.multisdk.payment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.callback.InitApi;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.AccountCallback2;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.PreferenceUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.mumayi.paymentmain.business.FindUserDataListener;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.mumayi.paymentmain.ui.PaymentUsercenterContro;
import com.mumayi.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.mumayi.paymentmain.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentCenterAdapter implements InitApi, SdkApi, LifecycleApi,
        onLoginListener {

    /**
     * Log tag shared by every LogUtil call in this class.
     */
    public static final String TAG = "GoGameSDK";

    /** 初始化标记 */
    private boolean initialized = false;

    /** 配置信息 */
    private ConfigInfo configInfo;

    /**
     * Replaced by the context passed to each login or pay call, and read later by the asynchronous
     * callbacks.
     */
    Context context;

    PayInfo payInfo;

    /**
     * Held separately from payListener, so a payment started during a login does not redirect the
     * login result.
     */
    ResultListener loginListener;

    ResultListener payListener;

    /**
     * A new AccountApi is created for each server login.
     */
    private AccountApi loginRequest;

    /**
     * Replaced on every payment request.
     */
    private OrderService orderRequest;

    /**
     * A new floating view is created and shown after each successful library login.
     */
    private PaymentFloatInteface floatView;

    private SDKCallBackListener callBackListener;

    /**
     * Remains null until the first login call or initPaymentCenter configures the library.
     */
    PaymentCenterInstance paymentCenter = null;
    PaymentUsercenterContro userCenter = null;

    Bundle bundle = null;

    /**
     * Only stores its arguments; the library is not touched until the first login.
     */
    public PaymentCenterAdapter(Context context, ConfigInfo configInfo) {
        LogUtil.log(LogUtil.LEVEL_INFO, TAG, "sdk init");
        this.configInfo = configInfo;
        this.context = context;
    }

    /**
     * Builds an adapter directly from the given context and configuration.
     */
    private static PaymentCenterAdapter create(Context context,
            ConfigInfo configInfo) {
        return new PaymentCenterAdapter(context, configInfo);
    }

    /**
     * 初始化支付中心
     */
    private void initPaymentCenter() {
        // Takes the same configuration steps as the first-call branch of login, and like it marks
        // the adapter initialised before the asynchronous user-data search has finished.
        paymentCenter = PaymentCenterInstance.getInstance(context);
        paymentCenter.initial(configInfo.getAppKey(), configInfo.getGameName());
        userCenter = paymentCenter.getUsercenterApi(context);

        paymentCenter.setUserArea("A区");
        paymentCenter.setUserName("漩涡鸣人");
        paymentCenter.setUserLevel(99);
        paymentCenter.setTestMode(ConfigInfo.isDebugEnabled()); // true 为测试环境，false为正式环境
        paymentCenter.setListeners(this);
        // 是否支持切换账号后自动进入登陆页面
        paymentCenter.setChangeAccountAutoToLogin(true);
        paymentCenter.findUserData(new FindUserDataListener() {

            public void findUserDataComplete() {
                paymentCenter.go2Login(context);
            }
        });
        initialized = true;
    }

    /**
     * 登录Mumayi成功后，登录GO服务器，并返回结果
     */
    private void loginGoServer(String sessionId, String uin) {
        // Behaves the same way as the server login inside onLoginFinish, but takes the session id
        // and uin as parameters.
        LogUtil.log(LogUtil.LEVEL_INFO, TAG, "登录GO服务器");
        loginRequest = new AccountApi();
        loginRequest.login(context, configInfo, sessionId, uin,
                new AccountCallback2() {

                    @Override
                    public void onSuccess(UserSession session) {
                        // Success needs a reply that carries a user id. Anything else, including a
                        // null session, reports code 1000.
                        if (session != null && session.hasGogameUserId()) {
                            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "登录成功！返回,UserID:"
                                    + session.getSdkUserId() + ",GoUserID:"
                                    + session.getGogameUserId());
                            // 保存数据
                            PreferenceUtil.put(context, "INSTALLATION",
                                    "LogTime",
                                    session.getLoginTime());
                            Bundle bundle = new Bundle();
                            bundle.putString("Account",
                                    session.getLoginName());
                            bundle.putString("UserId",
                                    session.getGogameUserId());

                            // 通过登录监听回调"登录成功"
                            if (loginListener != null) {
                                loginListener.onSuccess(bundle);
                            }

                        } else {
                            if (loginListener != null) {
                                loginListener.onFailture(
                                        1000,
                                        ResUtil.getString(context,
                                                "get_user_fail"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (loginListener != null) {
                            loginListener.onFailture(
                                    1000, ResUtil
                                            .getString(context,
                                                    "get_user_fail"));
                        }
                    }
                });
    }

    /**
     * 调用Mumayi登录中心
     */
    private void openLoginCenter() {
        // Synchronised on the adapter, as requestPayOrder is, so the two never run their bodies at
        // the same time on one adapter.
        synchronized (this) {
            userCenter.go2Login();
        }
    }

    /**
     * 请求支付订单
     */
    final void requestPayOrder() {

        // The caller is told of success (key 2001 with the order number) before the library's
        // payment page opens, so that success means an order exists, not that payment has
        // finished. A null order number ends the flow without calling any listener.
        synchronized (this) {
            orderRequest = new OrderService();
            orderRequest.createOrder(context, configInfo, payInfo,
                    new PayCallback2() {

                        @Override
                        public void onSuccess(String orderNumber) {
                            if (orderNumber != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("Key", 2001);
                                bundle.putString("UserOrder",
                                        orderNumber);

                                if (payListener != null) {
                                    payListener.onSuccess(bundle);
                                }
                                // The amount is truncated to whole units; 9.99 becomes price 9.
                                int price = (int) payInfo.getAmount()
                                        .floatValue();

                                String productName = payInfo.getProductName();

                                userCenter.pay(context, productName, String.valueOf(price),
                                        orderNumber);
                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtil.log(LogUtil.LEVEL_INFO, TAG, "支付失败！code= "
                                    + code + ",msg=" + msg);
                            if (payListener != null) {
                                // Any order failure is reported as 2004, whatever code the server
                                // returned.
                                payListener.onFailture(
                                        2004,
                                        "用户未完成支付操作");
                            }

                        }
                    });
        }

    }

    @Override
    public void onCreate(Context activity) {
    }

    @Override
    public void pay(Context activity, PayInfo payInfo,
            ResultListener paymentListener) {
        // The context must be an Activity, because the order request is posted to its UI thread.
        this.context = activity;
        this.payInfo = payInfo;
        this.payListener = paymentListener;
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                requestPayOrder();
            }
        });

    }

    @Override
    public void login(Context context, ResultListener loginListener) {
        LogUtil.log(LogUtil.LEVEL_INFO, TAG, "sdk login");
        this.context = context;
        this.loginListener = loginListener;
        // initialized is set as soon as the library is configured, so any later call only reopens
        // the login centre, even if the first login has not finished.
        if (initialized) {
            openLoginCenter();
        } else {

            paymentCenter = PaymentCenterInstance.getInstance(this.context);
            paymentCenter.initial(configInfo.getAppKey(),
                    configInfo.getGameName());
            userCenter = paymentCenter.getUsercenterApi(this.context);

            paymentCenter.setUserArea("A区");
            paymentCenter.setUserName("漩涡鸣人");
            paymentCenter.setUserLevel(99);
            paymentCenter.setTestMode(ConfigInfo.isDebugEnabled()); // true 为测试环境，false为正式环境
            paymentCenter.setListeners(this);
            // 是否支持切换账号后自动进入登陆页面
            paymentCenter.setChangeAccountAutoToLogin(true);
            paymentCenter.findUserData(new FindUserDataListener() {
                public void findUserDataComplete() {
                    // Uses the context field as it stands when the search completes, which a later
                    // login or pay call may have replaced.
                    paymentCenter.go2Login(PaymentCenterAdapter.this.context);
                }
            });
            initialized = true;
        }
    }

    @Override
    public void logout(Context activity, UserInfo userInfo,
            SDKCallBackListener callBackListener) {
        // The logout dialog receives the caller's listener; the userInfo argument is not used.
        LogoutDialog dialog = new LogoutDialog(activity, callBackListener);
        dialog.show();
    }

    @Override
    public void setCallBackListener(SDKCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }


    @Override
    public void onResume(Context activity) {

    }

    @Override
    public void onDestroy(Context activity) {

    }

    /**
     * 登录完成回调，在Mumayi登录成功后，在此处调用登录GO服务器接口
     */
    @Override
    public void onLoginFinish(String jsonStr) {
        // A null JSON string is ignored without calling any listener. getString throws if a key is
        // missing, so on the success path uname, uid, token and session must all be present, or
        // the catch block reports code 1000.
        try {
            if (jsonStr != null) {

                JSONObject j = new JSONObject(jsonStr);
                String login_state = j.getString("login_state");

                // Only the exact value success counts as a login; every other state is read
                // through the error field.
                if (login_state != null && login_state.equals("success"))

                {
                    j.getString("uname");
                    String uid = j.getString("uid");
                    String token = j.getString("token");
                    j.getString("session");
                    PaymentLog.getInstance().d("成功");
                    // The floating view is shown before the account server confirms the login, so
                    // it stays visible even if that server login fails.
                    floatView = paymentCenter.createFloat();
                    floatView.show();
                    LogUtil.log(LogUtil.LEVEL_INFO, TAG, "登录GO服务器");
                    loginRequest = new AccountApi();
                    // The library's token fills the same argument position that loginGoServer
                    // gives its session id, and the uid fills the uin position.
                    loginRequest.login(context, configInfo, token, uid,
                            new AccountCallback2() {

                                @Override
                                public void onSuccess(UserSession session) {
                                    if (session != null
                                            && session.hasGogameUserId()) {
                                        LogUtil.log(LogUtil.LEVEL_INFO, TAG,
                                                "登录成功！返回,UserID:"
                                                        + session.getSdkUserId()
                                                        + ",GoUserID:"
                                                        + session.getGogameUserId());
                                        // 保存数据
                                        PreferenceUtil.put(context,
                                                "INSTALLATION",
                                                "LogTime",
                                                session.getLoginTime());
                                        Bundle bundle = new Bundle();
                                        bundle.putString(
                                                "Account",
                                                session.getLoginName());
                                        bundle.putString("UserId",
                                                session.getGogameUserId());

                                        // 通过登录监听回调"登录成功"
                                        if (loginListener != null) {
                                            loginListener.onSuccess(bundle);
                                        }

                                    } else {
                                        if (loginListener != null) {
                                            loginListener
                                                    .onFailture(
                                                            1000,
                                                            ResUtil.getString(
                                                                    context,
                                                                    "get_user_fail"));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (loginListener != null) {
                                        loginListener
                                                .onFailture(
                                                        1000,
                                                        ResUtil.getString(
                                                                context,
                                                                "get_user_fail"));
                                    }
                                }
                            });
                } else {
                    // cancel_login reports 1001, any other non-empty error reports 1000, and a
                    // blank error calls no listener; a missing error key throws and is reported as
                    // 1000 by the catch block.
                    String error = j.getString("error");
                    if (error != null && error.trim().length() > 0
                            && error.equals("cancel_login"))
                    {
                        PaymentLog.getInstance().d("login_failed:" + error);
                        if (loginListener != null) {
                            loginListener.onFailture(1001, "用户取消登录");
                        }
                    } else if (error != null && error.trim().length() > 0)

                    {
                        if (loginListener != null) {
                            loginListener.onFailture(1000,
                                    ResUtil.getString(context, "get_user_fail"));
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // A malformed reply or a missing key ends here and is reported to the login listener
            // as code 1000.
            PaymentLog.getInstance().E("WelcomeActivity", e);
            if (loginListener != null) {
                loginListener.onFailture(1000,
                        ResUtil.getString(context, "get_user_fail"));
            }
        }

    }

    /**
     * 注销回调，记录注销结果
     */
    @Override
    public void onLoginOut(String jsonString) {
        // Only logs the logout result and never calls a listener. A missing uid or uname on
        // success, or a missing loginOutCode, throws JSONException, which is logged.
        try {
            JSONObject j = new JSONObject(jsonString);
            String loginOutCode = j.getString("loginOutCode");
            if (loginOutCode.equals("success")) {
                String uid = j.getString("uid");
                String uname = j.getString("uname");
                PaymentLog.getInstance().d(
                        "注销帐号:" + uname + "成功噢>>" + jsonString + " uid:" + uid);
            } else {
                PaymentLog.getInstance().d("注销失败噢>>" + jsonString);
            }

        } catch (JSONException e) {
            PaymentLog.getInstance().E("WelcomeActivity", e);
        }

    }

}
