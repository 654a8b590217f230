/*
 * Adapts the Jolo account and payment SDK to this project's InitApi, SdkApi and LifecycleApi
 * interfaces, and receives Jolo's account and pay results through its two callback interfaces. For
 * login, login(Context, listener) posts a LoginTask to the UI thread; that task initializes Jolo
 * once and opens Jolo's login. onAccount then checks the returned signature against the app key
 * and registers the user with AccountApi, whose UserLoginCallback reports to loginListener. For
 * payment, pay posts a PayTask that creates a server order through OrderService; OrderCallback
 * then builds and signs the Jolo order and starts Jolo payment, whose result arrives in onPay. The
 * package-private fields are the shared state those helper classes read and write.
 */
package cn.welleno.sdk.multisdk.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.InitApi;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;
import com.jolo.sdk.JoloSDK;

public final class JoloChannel implements InitApi, SdkApi, LifecycleApi, Jolo.onAccountResult, JoloPay.onPayResult {
    public static final String LOG_TAG = "ChannelSDK";
    private String signatureString;
    private String gameSignature;
    /**
     * Set once Jolo has been initialized and its callbacks registered, so later logins skip
     * initialization.
     */
    boolean initialized = false;
    ConfigInfo gameConfig;
    /**
     * Replaced by the activity passed to each login or pay call. Calls into Jolo cast it to
     * Activity.
     */
    Context context;
    /**
     * Set by OrderCallback when an order is created. onPay reuses it for the final success report.
     */
    Bundle resultBundle;
    PayInfo payInfo;
    /**
     * The Jolo order string and its signature, both built by OrderCallback before payment starts.
     */
    String order;
    String orderSign;
    ResultListener loginListener;
    ResultListener payListener;
    private AccountApi loginRequest;
    private OrderService orderRequest;
    /**
     * Filled from a verified onAccount result, and copied into each Jolo order by OrderCallback.
     */
    String userSession;
    String userId;
    private String resultOrder;
    private String resultSign;
    private SDKCallBackListener callBackListener;

    public JoloChannel(Context context, ConfigInfo configInfo) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "sdk init");
        gameConfig = configInfo;
        this.context = context;
    }

    private static JoloChannel createInstance(Context context, ConfigInfo configInfo) {
        return new JoloChannel(context, configInfo);
    }

    private void loginGoServer(String icode, String sessionid) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u767b\u5f55GO\u670d\u52a1\u5668");
        loginRequest = new AccountApi();
        loginRequest.login(context, gameConfig, icode, sessionid, new UserLoginCallback(this));
    }

    /**
     * Same steps as LoginTask's first run: initialize with the app id, register this object for
     * both account and pay results, then log in.
     */
    private void initJolo() {
        LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "appid:" + gameConfig.getAppId());
        JoloSDK.initJoloSDK(context, gameConfig.getAppId());
        JoloSDK.initCallBack(this, this);
        initialized = true;
        login();
    }

    final void requestOrder() {
        synchronized (this) {
            orderRequest = new OrderService();
            orderRequest.createOrder(context, gameConfig, payInfo, new OrderCallback(this));
        }
    }

    /**
     * Requires context to be an Activity. The result arrives asynchronously in onAccount.
     */
    public final void login() {
        synchronized (this) {
            JoloSDK.login((Activity) context);
        }
    }

    @Override
    public final void onCreate(Context activity) {
    }

    @Override
    public final void pay(Context activity, PayInfo payInfo, ResultListener listener) {
        // Stores the request before posting, because PayTask and OrderCallback read these fields
        // later on the UI thread.
        context = activity;
        this.payInfo = payInfo;
        payListener = listener;
        ((Activity) activity).runOnUiThread(new PayTask(this));
    }

    @Override
    public final void login(Context activity, ResultListener listener) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "sdk login");
        context = activity;
        loginListener = listener;
        ((Activity) activity).runOnUiThread(new LoginTask(this));
    }

    @Override
    public final void logout(Context activity, UserInfo user, SDKCallBackListener listener) {
        // LogoutDialog handles logout with the caller's listener. Jolo and the fields here are not
        // touched.
        new LogoutDialog(activity, listener).show();
    }

    @Override
    public final void setCallBackListener(SDKCallBackListener listener) {
        callBackListener = listener;
    }


    @Override
    public final void onResume(Context activity) {
    }

    @Override
    public final void onDestroy(Context activity) {
    }

    public final void onAccount(int resultCode, Intent data) {
        Log.i("test", "(onAccount)!!!!!!!!!!!!!");
        // -1 is Activity.RESULT_OK. Any other code, or missing data, is reported as 1001.
        if (resultCode == -1 && data != null) {
            data.getStringExtra("user_name");
            userId = data.getStringExtra("user_id");
            userSession = data.getStringExtra("user_session");
            gameSignature = data.getStringExtra("game_signature");
            signatureString = data.getStringExtra("signature_string");
            Log.i("test", "onAccount account = " + signatureString);
            Log.i("test", "onAccount account_sign = " + gameSignature);
            // The signed string must verify against gameConfig's app key before the user is
            // accepted. A failed check reports 1000.
            if (RsaUtil.verify(signatureString, gameSignature, gameConfig.getAppKey())) {
                LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u7b7e\u540d\u6821\u9a8c\u6210\u529f\uff0c\u7528\u6237\u5408\u6cd5(onAccount)");
                LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u767b\u5f55GO\u670d\u52a1\u5668");
                loginRequest = new AccountApi();
                // Registers the Jolo user id with the server, passing an empty first argument
                // where loginGoServer passes icode.
                loginRequest.login(context, gameConfig, "", userId, new UserLoginCallback(this));
            } else {
                LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u7b7e\u540d\u6821\u9a8c\u5931\u8d25\uff0c\u7528\u6237\u4e0d\u5408\u6cd5(onAccount)");
                if (loginListener != null) {
                    loginListener.onFailture(1000, ResUtil.getString(context, "get_user_fail"));
                }
            }
        } else if (loginListener != null) {
            loginListener.onFailture(1001, "\u7528\u6237\u53d6\u6d88\u767b\u5f55");
        }
    }

    public final void onPay(int resultCode, Intent data) {
        if (resultCode == -1 && data != null) {
            resultOrder = data.getStringExtra("pay_resp_order");
            resultSign = data.getStringExtra("pay_resp_sign");
            Log.i("test", "resultOrder(onPay) = " + resultOrder);
            Log.i("test", "resultSign(onPay) = " + resultSign);
            // Only a verified response with result code 200 succeeds. A verified response with any
            // other code, and a failed check, both fall through to the 2004 failure below.
            if (RsaUtil.verify(resultOrder, resultSign, gameConfig.getAppKey())) {
                PayResult result = new PayResult(resultOrder);
                String joloOrderId = result.getJoloOrderId();
                String amount = result.getAmount();
                int code = result.getResultCode();
                String message = result.getResultMsg();
                Log.i("test", "joloorderid(onPay) = " + joloOrderId);
                Log.i("test", "amount(onPay) = " + amount);
                Log.i("test", "resultcode(onPay) = " + code);
                Log.i("test", "resultmsg(onPay) = " + message);
                LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u652f\u4ed8\u7ed3\u679c\u7b7e\u540d\u6821\u9a8c\u6210\u529f(onPay),\u91d1\u989d = " + amount + "\u5206");
                if (code == 200) {
                    // Reuses the order bundle, so the listener receives its UserOrder id with Key
                    // changed from 2001 to 2000.
                    resultBundle.putInt("Key", 2000);
                    if (payListener != null) {
                        payListener.onSuccess(resultBundle);
                        LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u652f\u4ed8\u6210\u529f->dataInfo:" + resultBundle);
                    }
                    return;
                }
            } else {
                LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u652f\u4ed8\u7ed3\u679c\u7b7e\u540d\u6821\u9a8c\u5931\u8d25(onPay)");
            }
        }
        if (payListener != null) {
            payListener.onFailture(2004, "\u7528\u6237\u672a\u5b8c\u6210\u652f\u4ed8\u64cd\u4f5c");
        }
    }
}
