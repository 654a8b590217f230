/*
 * Adapts the CCPay SDK to the host SDK's init, login, pay and lifecycle interfaces. login posts
 * LoginRunnable to the UI thread. On first use that runnable initialises CCPay and registers the
 * logout receiver before the CCPay login, and LoginCallback then hands the CCPay account to
 * loginGoServer, whose UserInfoCallback answers loginListener. pay stores context, payInfo and
 * listener, then posts OrderRunnable; createOrder's PayOrderCallback starts the CCPay payment and
 * PayResultListener reports the outcome. The callback classes read the package-private fields
 * directly, so those fields are the state shared across both flows.
 */
package cn.welleno.sdk.multisdk.ccPay;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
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
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;

import com.lion.ccpay.CCPaySdk;

public final class CCPayChannel implements InitApi, SdkApi, LifecycleApi {
	public static final String TAG = "GoGameSDK";
	/**
	 * Set only by initCcPaySdk; LoginRunnable reads it to choose between first-time init and a
	 * plain CCPay login.
	 */
	boolean initialized;
	ConfigInfo config;
	/**
	 * Replaced on every login and pay call and cast to Activity for CCPay calls and runOnUiThread,
	 * so callers must pass an Activity.
	 */
	Context context;
	PayInfo payInfo;
	private SDKCallBackListener callback;
	ResultListener payListener;
	ResultListener loginListener;
	AccountApi loginSession;
	private OrderService orderSession;
	Bundle bundle;

	public CCPayChannel(Context context, ConfigInfo config) {
		this.initialized = false;

		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "sdk init");

		this.config = config;
		this.context = context;
	}

	private static CCPayChannel create(Context context,
			ConfigInfo config) {
		return new CCPayChannel(context, config);
	}

	@Override
	public final void onCreate(Context context) {
	}

	final void loginGoServer(String userName, String userId) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "登录GO服务器");
		this.loginSession = new AccountApi();
		this.loginSession.login(this.context, this.config, userName,
				userId, new UserInfoCallback(this));
	}

	/**
	 * Init, receiver registration and the flag come first because loginCcPay, called last, needs
	 * an initialised CCPay.
	 */
	final void initCcPaySdk() {
		CCPaySdk.getInstance().init((Activity) this.context);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		this.context.registerReceiver(new LoginOutBroadcastReceiver(), new IntentFilter(
				LoginOutBroadcastReceiver.ACTION_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
		this.initialized = true;
		loginCcPay();
	}

	/**
	 * Reads this.payInfo, so pay must store it before posting OrderRunnable.
	 */
	final void createOrder() {
		synchronized (this) {
			this.orderSession = new OrderService();
			this.orderSession.createOrder(this.context, this.config, this.payInfo,
					new PayOrderCallback(this));
		}
	}


	@Override
	public final void onResume(Context context) {
	}

	@Override
	public final void onDestroy(Context context) {
	}

	@Override
	public final void login(Context context,
			ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "sdk login");
		// Stored before posting because loginCcPay and the login callbacks all read this.context.
		this.context = context;
		this.loginListener = listener;

		((Activity) this.context).runOnUiThread(new LoginRunnable(this));
	}

	@Override
	public final void logout(Context context, UserInfo userInfo,
			SDKCallBackListener listener) {
		new LogoutDialog(context, listener).show();
	}

	@Override
	public final void pay(Context context, PayInfo payInfo,
			ResultListener listener) {
		this.context = context;
		this.payInfo = payInfo;
		this.payListener = listener;
		// CCPay is initialised again with the current activity on every pay call, whatever the
		// initialized flag says.
		CCPaySdk.getInstance().init((Activity) this.context);
		((Activity) this.context).runOnUiThread(new OrderRunnable(this));
	}

	@Override
	public final void setCallBackListener(SDKCallBackListener listener) {
		this.callback = listener;
	}

	public final void loginCcPay() {
		synchronized (this) {
			CCPaySdk.getInstance().login((Activity) this.context,
					new LoginCallback(this));
		}
	}
}
