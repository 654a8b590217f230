/*
 * Bridges the generic login, payment, role-report and lifecycle interfaces onto the OPPO
 * GameCenterSDK singleton. Public calls store the activity and listener on the adapter, post a
 * Runnable to the UI thread, and hand SDK results to small callback classes. Those classes read
 * and overwrite the adapter's package-visible fields. Login runs SDK login, then user info and
 * token, then the account service. Payment creates a server order, then a coin payment through the
 * SDK. Each stage reports to loginListener or payListener.
 */
package cn.welleno.sdk.multisdk.oppo;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.LoginApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OPPO平台登陆，支付，生命周期实现
 */
public final class OppoSdkAdapter implements LoginApi, SdkApi, LifecycleApi {
    /**
     * These fields are package-visible because the callback classes read and write them. Each pay
     * or login call overwrites them, so only one login and one payment should be in flight at a
     * time.
     */
    AccountApi tokenRequest;
    /**
     * The context given to the constructor, used only for SDK initialisation.
     */
    private Context context;
    ResultListener loginListener;
    ConfigInfo sdkConfig;

    private boolean exitPending = false;
    private OrderService payRequest;
    /**
     * Set by pay and read later by OrderCreateCallback for the amount, name and description of the
     * coin payment.
     */
    PayInfo payInfo;
    ResultListener payListener;
    /**
     * Overwritten by every login and pay call; the callback classes use it as the current UI
     * activity.
     */
    Activity activity;
    /**
     * This is zero until the first back press, so the first call to logout always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Stays empty until UserInfoCallback stores the token returned by the SDK.
     */
    String accessToken = "";
    /**
     * Stays empty until OrderCreateCallback records the server order id; ConsumeCallback then
     * reports it.
     */
    String orderId = "";
    private SDKCallBackListener exitListener;
    public static final String TAG = "ChannelSDK";

    /**
     * Each callback is created once per adapter and holds this adapter, so every SDK result
     * reaches the same shared fields.
     */
    ApiCallback loginCallback = new LoginCallback(this);
    ApiCallback userInfoCallback = new UserInfoCallback(this);
    ApiCallback noopCallback = new NoopCallback(this);
    ApiCallback submitExtendCallback = new RoleSubmitCallback(this);
    ApiCallback consumeCallback = new ConsumeCallback(this);

    public OppoSdkAdapter(Context context, ConfigInfo configInfo) {
        this.context = context;
        this.sdkConfig = configInfo;
        // The key and secret from ConfigInfo go into the SDK settings object used by init.
        GameCenterSettings gameCenterSettings = new SdkSettings(this, configInfo.getAppKey(),
                configInfo.getAppSecret());
        // These are static settings shared by every GameCenterSettings user, and they are set
        // before init is called.
        GameCenterSettings.isDebugModel = false;
        GameCenterSettings.isOritationPort = false;
        GameCenterSettings.proInnerSwitcher = false;
        GameCenterSDK.init(gameCenterSettings, this.context);
    }

    private static OppoSdkAdapter create(Context context, ConfigInfo  configInfo) {
        return new OppoSdkAdapter(context, configInfo);
    }

    private void initSdk() {
        GameCenterSettings gameCenterSettings = new SdkSettings(this, sdkConfig.getAppKey(),
                sdkConfig.getAppSecret());
        GameCenterSettings.isDebugModel = false;
        GameCenterSettings.isOritationPort = false;
        GameCenterSettings.proInnerSwitcher = false;
        GameCenterSDK.init(gameCenterSettings, context);
    }

    /**
     * Receives the SDK access token as a JSON string and reads its oauth_token and
     * oauth_token_secret fields; getString throws JSONException if a key is missing.
     */
    void loginWithToken(String accessToken) {
        tokenRequest = new AccountApi();
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "accessToken received");
        String oauthToken = null;
        String oauthTokenSecret = null;
        try {
            JSONObject jSONObject = new JSONObject(accessToken);
            oauthToken = jSONObject.getString("oauth_token");
            oauthTokenSecret = jSONObject.getString("oauth_token_secret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "oauth_token parsed");
        // The account service exchanges the pair for a platform session; AccountListener reports
        // the result to loginListener.
        tokenRequest.login(activity, sdkConfig, oauthToken,
                oauthTokenSecret, new AccountListener(this));
    }

    void startPayment() {
        // Locks on the adapter so that replacing payRequest and starting the order are not
        // interleaved with another synchronized block on this adapter.
        synchronized (this) {
            payRequest = new OrderService();
            // The server order result goes to OrderCreateCallback, which then starts the coin
            // payment.
            payRequest.createOrder(activity, sdkConfig, payInfo, new OrderCreateCallback(this));
        }
    }

    @Override
    public final void onCreate(Context activity) {
        // The cast throws ClassCastException for a Context that is not an Activity; onResume below
        // has the same cast.
        GameCenterSDK.getInstance().doShowSprite((Activity) activity);
    }

    /**
     * 支付接口
     *
     * @param payInfo
     * @param resultListener
     */
    @Override
    public final void pay(Context activity, PayInfo payInfo, ResultListener resultListener) {
        this.activity = (Activity) activity;
        // The SDK is pointed at this activity before the payment Runnable is posted, so the later
        // SDK payment call uses it.
        GameCenterSDK.setmCurrentContext(this.activity);
        this.payListener = resultListener;
        this.payInfo = payInfo;
        ((Activity) activity).runOnUiThread(new PayRunnable(this));
    }

    /**
     * 登录
     *
     * @param resultListener
     */
    @Override
    public final void login(Context activity, ResultListener resultListener) {
        // Starts the SDK login chain: LoginCallback, then UserInfoCallback, then AccountListener,
        // which reports to loginListener.
        this.activity = (Activity) activity;
        this.loginListener = resultListener;
        // Sets the SDK's current context before posting, the same order pay uses.
        GameCenterSDK.setmCurrentContext(this.activity);
        // runOnUiThread runs the Runnable at once when already on the UI thread; otherwise it is
        // queued.
        this.activity.runOnUiThread(new LoginRunnable(this));
    }


    /**
     * 上报角色信息
     *
     * @param userInfo
     */
    @Override
    public final void submitRoleData(Context activity, UserInfo userInfo) {
        // A Context that is not an Activity submits nothing and reports nothing.
        if (activity instanceof Activity) {
            Activity mActivity = (Activity) activity;
            // Produces a query-style string, e.g. user id 123, zone 5, name Ann, grade 10 gives
            // "gameId=123&service=5&role=Ann&grade=10"; values are concatenated as they are.
            String extendInfo = "gameId=" + userInfo.getUserId() + "&" + "service="
                    + userInfo.getZoneId() + "&" + "role=" + userInfo.getNickName() + "&" + "grade="
                    + userInfo.getGame_grade();

            // The result goes to RoleSubmitCallback, which only logs it.
            GameCenterSDK.getInstance().doSubmitExtendInfo(submitExtendCallback, extendInfo, mActivity);
        }
    }


    // 两秒内再次调用才回调退出
    @Override
    public final void logout(Context activity, UserInfo userInfo, SDKCallBackListener listener) {
        // If the toast was shown at t=10000 ms, a call at t=11500 (gap 1500) reaches the listener,
        // while one at t=12500 (gap 2500) shows the toast again. A gap of exactly 2000 ms also
        // reaches the listener.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(activity, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // lastBackPressTime is not reset here, so further calls within two seconds of the
            // toast also reach the listener.
            listener.onCallBack(2007, "用户退出账号");
        }
    }


    @Override
    public final void onResume(Context activity) {
        // Hides the floating sprite that onCreate shows.
        GameCenterSDK.getInstance().doDismissSprite((Activity) activity);
    }
    @Override
    public final void onDestroy(Context context) {
    }

}
