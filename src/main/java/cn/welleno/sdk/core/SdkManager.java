/*
 * Loads sdk.properties once at construction, turns it into a ConfigInfo in createSdk, and picks
 * the channel implementation from its usesdk value. The same config then feeds the server calls:
 * activation and submitData build signed request objects and post them through a lazily created
 * HttpClient, with responses going to ActivationCallback or SubmitDataCallback. logout checks the
 * user, clears loggedIn, and either shows a retry dialog when offline or starts a LogoutTask with
 * a LogoutResultListener. createSdk has to run first, because activate, submitData and logout read
 * the config field, which is null until then.
 */
package cn.welleno.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.task.LogoutTask;
import cn.welleno.sdk.gosdk.http.HttpClient;
import cn.welleno.sdk.gosdk.model.AccountData;
import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.NetworkUtil;

import java.util.Properties;

/**
 * 用于创建SDK和处理SDK某些异步操作，提供SDK的创建、激活、提交用户信息、注销等通用接口。
 * 
 */
public final class SdkManager {
    public static final String LOG_TAG = "GoGameSDK";
    private static final String PROPERTIES_FILE = "sdk.properties";

    int logoutRetries = 0;
    /**
     * Created on first use by an activation or submitData call, then reused.
     */
    HttpClient http;
    private Context context;
    private BaseRequest request;
    private AccountData gameInfoRequest;
    private Properties properties;
    private ConfigInfo config;

    /**
     * Replaced on each online logout and set back to null by resetLogout.
     */
    LogoutTask logoutTask;
    /**
     * Cleared by logout before any network check, and by onLogoutSuccess.
     */
    boolean loggedIn;


    /**
     * The file is read only here; if the result is null, ConfigInfo.create takes its no-properties
     * path with usesdk 1 and the passed ids.
     */
    public SdkManager(Context context) {
        this.context = context;
        //初始化读取配置文件
        properties = LogUtil.loadProperties(context, PROPERTIES_FILE);
    }

    /**
     * 游戏未激活时向服务器发送激活请求
     * 
     * @param context
     */
    private void activateIfNeeded(Context context) {
        SharedPreferences settings = context.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE);
        // A stored "code" in the INSTALLATION preferences counts as activated; only its absence
        // triggers a request.
        String code = settings.getString("code", null);
        if (code == null) {
            LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "Game is not activated,Activate it now");
            if (http == null) {
                http = new HttpClient();
            }
            // The platform id is usesdk as text; usesdk 3 gives "3".
            request = new BaseRequest(config.getGoAppId(), config
                    .getChannelId(), String.valueOf(config.getUseSdk()));
            // BaseRequest.buildBase does not use the action name, so the digest depends only on
            // the go app id, channel, platform and key.
            request.sign("Login", config.getGoAppKey());
            String data = request.toJsonObject().toString();
            http.post(context, BaseRequest.BASE_URL_GAME
                    + BaseRequest.ACTION_GAME_ACTIVATION, data, new ActivationCallback(this, context));
        }
        else {
            LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "Game has been activated");
        }
    }

    /**
     * 根据配置信息中的 usesdk 创建一个SDK代理对象，主要负责GoGame SDK和其他第三方SDK的逻辑转换。
     * 
     * @return api for SDK, or null if the configuration could not be created or usesdk is unknown.
     */
    public SdkApi createSdk(Context context, String goAppId, String goAppKey) {
        // Overwrites config on every call; it is null when GO_CHANNEL_ID is empty, and in that
        // case createSdk returns null.
        config = ConfigInfo.create(context, properties, goAppId, goAppKey);
        if (config != null) {

            // useSdk selects the channel implementation. 15 maps to the same class as 4. Values
            // not listed fall through to null.
            switch (config.getUseSdk()) {
                // default sdk
            case 1:
                // The default implementation receives only the config, not the context.
                return new cn.welleno.sdk.gosdk.GoSdk(config);
            case 2:
                return new cn.welleno.sdk.multisdk.baidu.BaiduSdk(context, config);
            case 3:
                return new cn.welleno.sdk.multisdk.qihoo.Qihoo360Sdk(context, config);
            case 4:
                return new cn.welleno.sdk.multisdk.channel.NdChannelAdapter(context, config);
            case 5:
                return new cn.welleno.sdk.multisdk.oppo.OppoSdkAdapter(context, config);
            case 6:
                return new cn.welleno.sdk.multisdk.channel6.Channel6Sdk(context, config);
            case 7:
                return new cn.welleno.sdk.multisdk.channel7.Channel7Sdk(context, config);
            case 8:
                // This case goes through a static factory instead of a constructor.
                return cn.welleno.sdk.multisdk.wandou.WandouSdk.create(context, config);
            case 9:
                return new cn.welleno.sdk.multisdk.channel9.Channel9Sdk(context, config);
            case 10:
                return new cn.welleno.sdk.multisdk.adapter.SdkAdapter(context, config);
            case 11:
                return new cn.welleno.sdk.multisdk.coolcloud.CoolcloudAdapter(context, config);
            case 12:
                return new cn.welleno.sdk.multisdk.channel12.Channel12Sdk(context, config);
            case 13:
                return new cn.welleno.sdk.multisdk.channel13.Channel13Sdk(context, config);
            case 14:
                return new cn.welleno.sdk.multisdk.game2324.Game2324Sdk(context, config);
            case 15:
                return new cn.welleno.sdk.multisdk.channel.NdChannelAdapter(context, config);
            case 16:
                return new cn.welleno.sdk.multisdk.payment.GoPayClient(context, config);
            case 17:
                return new cn.welleno.sdk.multisdk.youku.YoukuGame(context, config);
            case 18:

                return new cn.welleno.sdk.multisdk.vivo.VivoSdkProvider(context, config);

            case 19:
                return new cn.welleno.sdk.multisdk.ccPay.CCPayChannel(context, config);
            case 20:
                return new cn.welleno.sdk.multisdk.lenovo.LenovoSdk(context, config);
            case 21:
                return new cn.welleno.sdk.multisdk.crypto.JoloChannel(context, config);
            case 22:
                return new cn.welleno.sdk.multisdk.yyh.YyhSdkProvider(
                        context, config);
              case 23:
                return new cn.welleno.sdk.multisdk.gfan.GfanSdk(context, config);
              case 24:
                  return  new cn.welleno.sdk.multisdk.payment2.PaymentCenterAdapter(context, config);
              case 25:
                  return  new cn.welleno.sdk.multisdk.umi.UmiGame(context, config);
              case 26:
                  return  new cn.welleno.sdk.multisdk.m4399.M4399Sdk(context, config);
              case 27:
                  return  new cn.welleno.sdk.multisdk.baofeng.BaofengAdapter(context, config);
              case 28:
                  return  new cn.welleno.sdk.multisdk.kugou.KuGouSdkAdapter(context, config);
            }
        }
        return null;
    }

    /**
     * 向服务器发送激活请求
     * 
     * @param context
     */
    public final void activate(Context context) {
        // Unlike activateIfNeeded, this posts the activation request unconditionally, even when a
        // code is already stored.
        if (http == null) {
            http = new HttpClient();
        }
        request = new BaseRequest(config.getGoAppId(), config
                .getChannelId(), String.valueOf(config.getUseSdk()));
        request.sign("Login", config.getGoAppKey());
        String data = request.toJsonObject().toString();
        http.post(context, BaseRequest.BASE_URL_GAME
                + BaseRequest.ACTION_GAME_ACTIVATION, data, new ActivationCallback(this, context));
    }

    /**
     * Submit user information to GoGame SDK.
     * 
     * <p>This method must be called only after creating SDK.
     * 
     * @param context
     *            the specified context
     * @param userInfo
     *            the basic information of user
     */
    public void submitData(Context context, UserInfo userInfo) {
        LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "GoGame submitData");
        // Both early exits only log; no callback or error reaches the caller.
        if (!NetworkUtil.isConnected(context)) {
            LogUtil.log(LogUtil.LEVEL_ERROR, LOG_TAG, "submitData fail！network not connect!");
            return;
        }
        if (userInfo == null) {
            LogUtil.log(LogUtil.LEVEL_ERROR, LOG_TAG, "submitData fail！userInfo is null!");
            return;
        }
        if (http == null) {
            http = new HttpClient();
        }
        // Each call builds a fresh request object, replacing the previous one in the field.
        gameInfoRequest = new AccountData(config.getGoAppId(), config
                .getChannelId(), String.valueOf(config.getUseSdk()));

        gameInfoRequest.setUserId(userInfo.getUserId());
        // A null nickname is sent as "Default".
        gameInfoRequest.setNickName((userInfo.getNickName() == null) ? "Default" : userInfo.getNickName());
        gameInfoRequest.setGameGrade(String.valueOf(userInfo.getGame_grade()));
        gameInfoRequest.setZoneId(String.valueOf(userInfo.getZoneId()));
        gameInfoRequest.setZoneName(userInfo.getZoneName());
        gameInfoRequest.sign("SUBMITDATA", config.getGoAppKey());

        TelephonyManager telephonyManager;
        String imei, imsi, iccid, macAddr, brand, model, screen, os;

        // "phone" is the value of Context.TELEPHONY_SERVICE.
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
        imei = telephonyManager.getDeviceId();
        imsi = telephonyManager.getSubscriberId();
        iccid = telephonyManager.getSimSerialNumber();

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        macAddr = connectionInfo.getMacAddress();

        brand = Build.BRAND;
        model = Build.MODEL;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The width and height are joined with a colon, so a 1080 by 1920 display gives
        // "1080:1920".
        screen = new StringBuilder().append(width).append(":").append(height).toString();
        os = Build.VERSION.RELEASE;
        gameInfoRequest.setImei(imei);
        gameInfoRequest.setImsi(imsi);
        gameInfoRequest.setIccid(iccid);
        gameInfoRequest.setMacAddr(macAddr);
        gameInfoRequest.setBrand(brand);
        gameInfoRequest.setModel(model);
        gameInfoRequest.setScreen(screen);
        gameInfoRequest.setOs(os);

        String data = gameInfoRequest.toJsonString();

        http.post(context, BaseRequest.BASE_URL_GAME
                + BaseRequest.ACTION_SAVE_GAME_INFO, data, new SubmitDataCallback(this));
    }

    /**
     * 注销当前用户。没有网络时弹出对话框，可以重试。
     * 
     * @param context
     *            the specified context
     * @param userInfo
     *            接口参数得到的userinfo
     * @param rl
     *            接口参数ResultListener 用以回调结果
     * 
     */
    public final void logout(Context context, UserInfo userInfo, ResultListener rl) {
        // Locking on this manager serialises concurrent logout calls through validation and task
        // start.
        synchronized (this) {
            if (userInfo == null) {
                LogUtil.log(LogUtil.LEVEL_ERROR, LOG_TAG, "调用退出登录异常！\n userInfo is null!");
                if (rl != null) {
                    // The same code 2008 is reported for a null userInfo and for a null user id.
                    rl.onFailture(2008, "用户退出异常");
                }
                return;
            }
            if (userInfo.getUserId() == null) {
                LogUtil.log(LogUtil.LEVEL_ERROR, LOG_TAG, "调用退出登录异常！\n user id is null!");
                if (rl != null) {
                    rl.onFailture(2008, "用户退出异常");
                }
                return;
            }
            // Cleared before the connectivity check, so the offline dialog path also leaves the
            // user marked logged out.
            loggedIn = false;
            if (!NetworkUtil.isConnected(context)) {
                // The dialog's retry replays this method through LogoutCallback with the same
                // arguments.
                new ConfirmDialog(context, new LogoutCallback(this, context, userInfo, rl)).show();
                return;
            }
            LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "GoGame logouting...");
            // A new task is created on every online call, replacing any earlier reference.
            logoutTask = new LogoutTask();
            LogoutResultListener logoutCB = new LogoutResultListener(this, rl, context, userInfo);
            logoutTask.logout(context, config, userInfo, logoutCB);
        }
    }

    /** The GoGame server has logged the user out: nothing is left to log out. */
    final void onLogoutSuccess() {
        // Only clears the flag; logoutTask is cleared separately by resetLogout.
        loggedIn = false;
    }

    /** Ends the logout in progress, whether it succeeded or ran out of retries. */
    final void resetLogout() {
        logoutTask = null;
    }

    public final void setLoggedIn(boolean loggedIn) {
        // logout and onLogoutSuccess only ever set it false, so true can only come from a call
        // here.
        this.loggedIn = loggedIn;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }
}
