/*
 * Adapts the Youku game SDK to the host SDK's InitApi, LifecycleApi and SdkApi interfaces. login
 * and pay store the caller's context and listeners in package-private fields, then post a runnable
 * to that activity's UI thread. The callback classes in this package read those same fields back
 * through their game reference. Login either initialises the SDK first or goes straight to
 * YKPlatform.autoLogin, and pay creates an order through OrderService. The lifecycle hooks do
 * nothing.
 */
package cn.welleno.sdk.multisdk.youku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.act.YKCallBackWithContext;
import com.youku.gamesdk.act.YKInit;
import com.youku.gamesdk.act.YKPlatform;

public class YoukuGame extends Activity implements InitApi, LifecycleApi, SdkApi {

	public static final String LOG_TAG = "GoGameSDK";

	Bundle extras;
	ResultListener loginListener;
	ResultListener payListener;
	AccountApi accountApi;
	PayInfo payInfo;
	private OrderService orderService;
	SDKCallBackListener switchAccountListener;
	SDKCallBackListener logoutListener;
	// when set, login skips the Youku SDK initialisation and logs in directly
	boolean autoLoginEnabled = false;
	/**
	 * Each callback is built once per instance and holds this object. Each SDK callback therefore
	 * sees whatever context and listeners the most recent login, pay or logout call stored.
	 */
	YKCallBack quitCallback = new QuitCallback(this);
	YKCallBack initCallback = new InitCallback2(this);
	YKCallBack loginCallback = new LoginCallback(this);
	YKCallBackWithContext switchAccountCallback = new SwitchAccountCallback(this);
	ConfigInfo config;
	Context context;

	public YoukuGame(Context context, ConfigInfo config) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "sdk init");
		this.config = config;
		this.context = context;
	}

	private static YoukuGame createInstance(Context context, ConfigInfo config) {
		return new YoukuGame(context, config);
	}

	/**
	 * Creates a new AccountApi on every call and sends the SDK session and extra string to the
	 * account server. GoLoginListener delivers the outcome, which reaches loginListener only if
	 * login has set it.
	 */
	void loginToGoServer(String session, String extra) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "\u767b\u5f55GO\u670d\u52a1\u5668");
		accountApi = new AccountApi();
		accountApi.login(context, config, session, extra, new GoLoginListener(this));
	}

	void initYoukuSdk() {
		new YKInit(context).init(initCallback);
	}

	/**
	 * Reads payInfo and context from the fields that pay wrote just before posting PayRunnable.
	 */
	final void startPay() {
		synchronized (this) {
			orderService = new OrderService();
			orderService.createOrder(context, config, payInfo, new OrderCallback(this));
		}
	}

	public final void autoLogin() {
		synchronized (this) {
			YKPlatform.autoLogin(loginCallback, context);
		}
	}

	@Override
	public final void onCreate(Context context) {}

	@Override
	public final void pay(Context context, PayInfo payInfo, ResultListener payListener) {
		// context must be an Activity, because the cast below throws ClassCastException otherwise.
		// The fields are written before posting so that PayRunnable and the order callback can see
		// them.
		this.context = context;
		this.payInfo = payInfo;
		this.payListener = payListener;
		((Activity) context).runOnUiThread(new PayRunnable(this));
	}

	@Override
	public final void login(Context context, ResultListener loginListener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, LOG_TAG, "sdk login");
		this.context = context;
		this.loginListener = loginListener;
		((Activity) context).runOnUiThread(new InitOrLoginRunnable(this));
	}

	@Override
	public final void logout(Context context, UserInfo userInfo, SDKCallBackListener logoutListener) {
		this.logoutListener = logoutListener;
		YKPlatform.quit(context, quitCallback);
	}

	@Override
	public final void setCallBackListener(SDKCallBackListener switchAccountListener) {
		this.switchAccountListener = switchAccountListener;
	}

	@Override
	public final void onPause(Context context) {}

	@Override
	public final void onResume(Context context) {}

	@Override
	public final void onDestroy(Context context) {}
}
