/*
 * Adapter that maps the host SDK's login, pay and logout calls onto the vendor account and payment
 * flow. login stores the listener and posts VivoLoginTask, which registers an account listener and
 * opens the login activity. A login event then calls the static login, which asks AccountApi to
 * exchange the token and openid for a user session reported through VivoUserInfoCallback. pay
 * stores the order data and posts VivoPayTask, whose startPayment has OrderService create an order
 * handed to VivoOrderCallback. Context, config and both listeners are static, so every instance
 * shares them and the latest call wins.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.vivo.account.base.accounts.VivoAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class VivoSdkProvider  implements SdkApi,LifecycleApi {
    /**
     * Static and overwritten by each constructor, so the static login and VivoOrderThread use the
     * config of the provider created last.
     */
    static ConfigInfo config;
    static ResultListener loginListener;
    public static final String LOGIN_RESULT_KEY = "LoginResult";
    PayInfo payInfo;
    Bundle bundle;
    private OrderService payClient;
    static ResultListener payListener;
    public static final String TAG = "GoGameSDK";
    private static AccountApi loginClient;
    public static final String SWITCH_ACCOUNT_KEY = "switchAccount";
    public static final String NAME_KEY = "name";
    public static final String OPENID_KEY = "openid";
    public static final String AUTH_TOKEN_KEY = "authtoken";
    public static final String SHOW_TEMP_LOGIN_KEY = "showTempLogin";

    /**
     * Static and replaced by every constructor, login and pay call; callbacks and startActivity
     * use whichever context was set last.
     */
    static Context context;
    private String pendingName = null;
    private String pendingToken = null;
    /**
     * Must hold a Bundle before notifyPaySuccess runs, because that method writes the result key
     * into it.
     */
    static Bundle payResultBundle;
    public VivoSdkProvider(Context context, ConfigInfo config) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "sdk init");
        this.config = config;
        this.context =context;
    }
    private static VivoSdkProvider create(Context context, ConfigInfo config) {
        return new VivoSdkProvider(context,config);
    }

    /**
     * Request code 0 means login: the LoginResult extra is parsed as JSON for openid and
     * authtoken, and a parse failure only prints the trace, so the server login is skipped. Any
     * other request code means payment, and only a true pay_result reaches payListener.
     */
    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            //login
            if (resultCode == Activity.RESULT_OK) {
                String loginResult = data.getStringExtra(VivoSdkProvider.LOGIN_RESULT_KEY);
                String openid = null;
                try {
                    JSONObject json = new JSONObject(loginResult);
                    openid = json.getString(VivoSdkProvider.OPENID_KEY);
                    String authtoken = json.getString(VivoSdkProvider.AUTH_TOKEN_KEY);
                    login(authtoken, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "loginResult openid=" + openid);
            }
        } else {
            //pay
            Bundle b = data.getBundleExtra("pay_info");
            boolean pay_result = b.getBoolean("pay_result");
            if (pay_result) {
                bundle.putInt("Key", 2000);
                if (payListener != null) {
                    payListener.onSuccess(bundle);
                    LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功->dataInfo:" + bundle);
                }
            }
        }
    }
    /**
     * Static so the account listener can call it without a provider reference; each call replaces
     * loginClient.
     */
    public static void login(String authToken, String openId) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "登录GO服务器");
        loginClient = new AccountApi();
        loginClient.login(context,config, authToken,openId,new VivoUserInfoCallback());
    }

    private  static final int REQUEST_CODE_LOGIN = 0;
    public static void registerAccountListener() {
        VivoAccountListener accountListener = new VivoAccountListener();
        // The manager is kept in a static field, and each call registers a new listener.
        accountManager = VivoAccountManager.getInstance(context);
        accountManager.registeListener(accountListener);
    }

    private static VivoAccountManager accountManager;

    public static void notifyPaySuccess() {
        // Key 2000 marks success in the bundle passed to payListener.
        payResultBundle.putInt("Key", 2000);
        if (payListener != null) {
            payListener.onSuccess(payResultBundle);
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "支付成功->dataInfo:" + payResultBundle);
        }
    }


    //前往第三方应用登录sdk入口Activity的Action
    public final void startLoginActivity() {
        synchronized (this) {
            Intent intent = new Intent("cn.welleno.sdk.multisdk.vivo.loginActivity");
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Context context) {

    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener payListener) {
        this.context = context;
        this.payInfo = payInfo;
        // Assigns the static payListener, so a later pay call replaces the listener that an
        // earlier payment would report to.
        this.payListener = payListener;
        ((Activity) context).runOnUiThread(new VivoPayTask(this));
    }
    @Override
    public final void login(Context context, ResultListener loginListener) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "sdk login");
        this.context = context;
        this.loginListener = loginListener;
        ((Activity) context).runOnUiThread(new VivoLoginTask(this));
    }


    @Override
    public final void onResume(Context context) {
    }

    @Override
    public final void logout(Context context, UserInfo user, SDKCallBackListener callbackListener) {
        new LogoutDialog(context,callbackListener).show();
    }

   public final void startPayment() {
        synchronized (this) {
            payClient = new OrderService();
            payClient.createOrder(context,config, payInfo,new VivoOrderCallback(this));
        }
    }

    @Override
    public final void onDestroy(Context context) {

    }
}
