/*
 * Adapts the Lenovo game SDK to the InitApi, SdkApi and LifecycleApi interfaces. login and pay
 * store the caller's context and listener in shared fields and post a task to the UI thread. The
 * helper callback classes read those fields back through owner when results arrive. Login runs
 * init once, or auto login, and AuthCallback then sends the token to the server through
 * loginToServer. Pay creates a server order and then calls doPay.
 */
package cn.welleno.sdk.multisdk.lenovo;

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

import com.lenovo.lsf.gamesdk.LenovoGameApi;

public final class LenovoSdk implements InitApi, SdkApi, LifecycleApi {
	public static final String LOG_TAG = "GoGameSDK";

	private SDKCallBackListener callBackListener;

	Bundle bundle;
	Context context;
	ResultListener loginListener;
	PayInfo payInfo;
	ResultListener payListener;
	AccountApi loginHelper;

	private OrderService payHelper;

	ConfigInfo sdkParams;
	/**
	 * Set by initLenovo; InitOrLoginTask reads it to choose between initializing and auto login.
	 */
	boolean initialized = false;

	public LenovoSdk(Context context, ConfigInfo sdkParams) {
		LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "sdk init");
		this.sdkParams = sdkParams;
		this.context = context;
	}

	private static LenovoSdk create(Context context, ConfigInfo sdkParams) {
		return new LenovoSdk(context, sdkParams);
	}

	/**
	 * AuthCallback passes the Lenovo login data as access and an empty uid; UserInfoCallback
	 * reports the server result to loginListener. Each call replaces loginHelper.
	 */
	void loginToServer(final String access, final String uid) {
		LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "登录GO服务器");
		loginHelper = new AccountApi();
		loginHelper.login(context, sdkParams, access, uid, new UserInfoCallback(
				this));
	}

	/**
	 * context must be an Activity. initialized is set before auto login starts, so later calls to
	 * login() skip initialization.
	 */
	void initLenovo() {
		LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "appid:" + sdkParams.getAppId());
		LenovoGameApi.doInit((Activity) context, sdkParams.getAppId());
		this.initialized = true;
		this.autoLogin();
	}

	/**
	 * Uses the payInfo and payListener that pay stored. A second pay before this runs replaces
	 * them.
	 */
	final void startPay() {
		synchronized (this) {
			payHelper = new OrderService();
			payHelper.createOrder(context, sdkParams, payInfo,
					new CreateOrderCallback(this));
		}
	}

	public final void autoLogin() {
		synchronized (this) {
			LenovoGameApi.doAutoLogin((Activity) context,
					new AuthCallback(this));
		}
	}

	@Override
	public final void onCreate(Context context) {
	}


	@Override
	public final void onResume(Context context) {
	}

	@Override
	public final void pay(Context context, PayInfo payInfo,
			ResultListener listener) {
		// context, payInfo and payListener are kept in fields because CreateOrderCallback and
		// PayResultCallback read them through owner after the order round trip; the cast requires
		// an Activity.
		this.context = context;
		this.payInfo = payInfo;
		this.payListener = listener;
		((Activity) context).runOnUiThread(new StartPayTask(this));
	}

	@Override
	public final void login(Context context, ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "sdk login");
		// login() stores the login listener and starts initialization or auto
		// login on the UI thread.
		this.context = context;
		this.loginListener = listener;
		((Activity) context).runOnUiThread(new InitOrLoginTask(this));
	}

	@Override
	public final void logout(Context context, UserInfo userInfo,
			SDKCallBackListener listener) {
		// QuitCallback reports 2007 to this listener, not to the one stored by
		// setCallBackListener.
		LenovoGameApi.doQuit((Activity) context, new QuitCallback(this,
				listener));
	}

	@Override
	public final void setCallBackListener(SDKCallBackListener listener) {
		callBackListener = listener;
	}

	@Override
	public final void onDestroy(Context context) {
	}
}
