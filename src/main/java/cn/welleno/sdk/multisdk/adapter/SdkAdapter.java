/*
 * Connects the host SDK's init, login, pay and lifecycle calls to the Huawei OpenSDK, buoy window
 * and payment plugin. login and pay only record the context and listener and post a runnable to
 * the activity's UI thread. login then initialises OpenSDK, whose user-info callback calls
 * requestLogin, while pay creates an order whose callback starts the Huawei payment, with the
 * result reaching payHandler. The package-private fields are the state these helper classes share,
 * and each call overwrites them with its own arguments. Every context passed in must be an
 * Activity, because it is cast before use.
 */
package cn.welleno.sdk.multisdk.adapter;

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

import com.android.huawei.pay.plugin.IPayHandler;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.opensdk.OpenSDK;

/**
 * sdk接口实现类
 *
 */
public final class SdkAdapter implements InitApi,SdkApi, LifecycleApi {

	public static final String TAG = "GoGameSDK";

	private OrderService orderRequest;
	/**
	 * Replaced with a new AccountApi by requestLogin on each login.
	 */
	AccountApi loginRequest;

	private SDKCallBackListener callBackListener;

	private boolean initialized = false;

	Context context;
	ConfigInfo config;
	
	/**
	 * Holds the Bundle from the last created order; the pay result handler changes its Key to 2000
	 * and sends it again.
	 */
	Bundle data;
	
	/**
	 * One handler per adapter receives the outcome of every Huawei payment this adapter starts.
	 */
	IPayHandler payHandler = new PayResultHandler(this);


	public SdkAdapter(Context context, ConfigInfo config) {

		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk init");

		this.config = config;
		this.context = context;
	}

	private static SdkAdapter create(Context context, ConfigInfo config) {
		return new SdkAdapter(context, config);
	}

	/**
	 * Set by pay and read later when the order and the payment request are built, so a second pay
	 * before the first finishes replaces them.
	 */
	PayInfo payInfo;
	ResultListener payListener;
	ResultListener loginListener;

	/****************************************** SDK切入接口 *********************************/
	/**
	 * 支付接口
	 *
	 * @param listener
	 *            注册回调接口---SDK切入专用
	 */
	@Override
	public final void pay(Context context, PayInfo payInfo,
			ResultListener listener) {

		this.context = context;
		this.payInfo = payInfo;
		this.payListener = listener;
		Activity activity = (Activity) context;
		// Order creation runs on the UI thread; pay itself returns at once and results come only
		// through the listener.
		activity.runOnUiThread(new PayRunnable(this));

	}

	/**
	 * 登录接口
	 *
	 * @param listener
	 *            注册回调接口---SDK切入专用
	 */
	@Override
	public final void login(Context context, ResultListener listener) {

		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk login");

		this.context = context;
		this.loginListener = listener;

		Activity activity = (Activity) context;
		// Login only starts OpenSDK here; the server login happens later, when the user-info
		// callback reports a successful login.
		activity.runOnUiThread(new InitRunnable(this));
	}


	/****************************************** 工具接口 *********************************/
	/**
	 * 注销接口
	 *
	 * @param listener
	 *            注册回调接口---SDK切入专用
	 */
	@Override
	public final void logout(Context context, UserInfo userInfo,
			SDKCallBackListener listener) {

		new LogoutDialog(context, listener).show();
	}

	@Override
	public final void setCallBackListener(SDKCallBackListener listener) {
		this.callBackListener = listener;
	}

	/****************************************** 生命周期 *********************************/
	@Override
	public final void onResume(Context context) {
		// 显示小悬浮窗，隐藏大悬浮窗
		BuoyOpenSDK.getIntance().showSmallWindow(context);
		BuoyOpenSDK.getIntance().hideBigWindow(context);

	}


	@Override
	public final void onDestroy(Context context) {
		BuoyOpenSDK.getIntance().destroy(context);
	}

	@Override
	public final void onCreate(Context context) {
		// 显示小悬浮窗
		BuoyOpenSDK.getIntance().showSmallWindow(context);
	}

	void requestLogin(String openId, String token) {
		
		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "");
		
		this.loginRequest = new AccountApi();
		// A new AccountApi is created on each request, and openId and token are passed through as
		// given.
		loginRequest.login(this.context, this.config, openId, token,
				new GoLoginCallback(this));
	}


	void initOpenSdk() {

		int retCode = OpenSDK.init((Activity) context, config.getAppId(),
				config.getAppKey(), config.getProducts(),
				new UserInfoCallback(this));

		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "OpenSDK init retCode is:" + retCode);

		// OpenSDK.start runs only when init returns 0; any other code is just logged.
		if (retCode == 0) {
			OpenSDK.start();
		}
	}

	private synchronized void startSmallWindow() {

		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "");
		
		OpenSDK.start();
		// 显示小悬浮窗
		BuoyOpenSDK.getIntance().showSmallWindow(this.context);

	}

	final void startOrder() {

		// The new OrderService is assigned and used under the adapter's lock, so concurrent calls
		// do not interleave these two steps.
		synchronized (this) {
			this.orderRequest = new OrderService();
			orderRequest.createOrder(this.context, this.config, this.payInfo,
					new OrderCallback(this));
		}

	}

}
