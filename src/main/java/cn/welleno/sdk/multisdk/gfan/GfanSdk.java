/*
 * Adapts the Gfan SDK to the InitApi, SdkApi and LifecycleApi calls. login stores the context and
 * listener, then posts GfanLoginRunnable, which initialises GfanPay once and opens the Gfan user
 * center. GfanUCenterCallback then logs into the GO server, and GfanLoginCallback reports to
 * loginListener. pay stores the context, payInfo and payListener, then posts GfanPayRunnable,
 * whose startPay creates a GO order handled by GfanPayCallback2 and GfanPayResultCallback. The
 * callbacks read the package-private fields as shared state.
 */
package cn.welleno.sdk.multisdk.gfan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.InitApi;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.statitistics.GfanPayAgent;
import com.mappn.sdk.uc.GfanUCenter;

public final class GfanSdk implements InitApi, SdkApi, LifecycleApi {

	/**
	 * GfanLoginRunnable sets this after the first GfanPay init, so later logins go straight to the
	 * user center.
	 */
	boolean initialized = false;
	AccountApi loginHelper;
	private OrderService payHelper;
	ConfigInfo config;
	Bundle extras;
	PayInfo payInfo;
	Context context;
	ResultListener loginListener;
	ResultListener payListener;
	public static final String APP_TAG = "GoGameSDK";
	private SDKCallBackListener callBackListener;

	public GfanSdk(Context ctx, ConfigInfo info) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, APP_TAG, "sdk init");
		this.config = info;
		this.context = ctx;
	}

	private static GfanSdk create(Context ctx, ConfigInfo config) {
		return new GfanSdk(ctx, config);
	}


	
	@Override
	public void setCallBackListener(SDKCallBackListener mCallBackListener) {
		callBackListener = mCallBackListener;
	}
	
	/**
	 * 登录GO服务器
	 */
	private void login(String state,String sign){
		LogUtil.log(LogUtil.LEVEL_DEBUG, APP_TAG, "登录GO服务器");
		loginHelper = new AccountApi();
		
		loginHelper.login(context, config, state, sign, new GfanLoginCallback(this));
	}

	private void initGfanPay() {
		// 初始化支付
		GfanPay.getInstance(context).init();
		
		GfanPay.getInstance(context).confirmPay(new GfanOrderCheckCallback(this));
		
		this.initialized = true;
		this.loginUCenter();
	}
	
	/**
	 * 调用支付
	 */
	final void startPay() {
		// A fresh OrderService is created for every order, under the instance lock that
		// loginUCenter also takes.
		synchronized (this) {
			payHelper = new OrderService();
			payHelper.createOrder(context, config, payInfo, new GfanPayCallback2(this));
		}
	}

	@Override
	public void pay(Context context, PayInfo info, ResultListener listener) {
		// These fields are overwritten on every call, so a second pay before the first finishes
		// changes the payInfo that GfanPayCallback2 reads later.
		this.context = context;
		this.payInfo = info;
		this.payListener=listener;
		((Activity)context).runOnUiThread(new GfanPayRunnable(this));
	}

	/**
	 * 登录GFan账号中心
	 */
	public void loginUCenter() {
		synchronized (this) {
			// context must be an Activity for this cast; it is the one last stored by login or
			// pay.
			GfanUCenter.login((Activity) context, new GfanUCenterCallback(this));
		}
	}

	/**
	 * 调用登录
	 */
	@Override
	public void login(Context ctx, ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, APP_TAG, "sdk login");
		this.context = ctx;
		loginListener = listener;
		((Activity) ctx).runOnUiThread(new GfanLoginRunnable(this));
	}

	/**
	 * 调用退出登录
	 */
	@Override
	public void logout(final Context context, UserInfo info,
			SDKCallBackListener mCallBackListener) {
		// Unlike the 2324 adapter, the caller's listener goes to the dialog directly, with no
		// Gfan-side cleanup.
		LogoutDialog dialog = new LogoutDialog(context, mCallBackListener);
		dialog.show();
	}


	@Override
	public void onCreate(Context context) {
		// onCreate forwards to GfanPayAgent.onResume, the same call that onResume makes.
		GfanPayAgent.onResume((Activity) context);
	}

	@Override
	public void onResume(Context context) {
		GfanPayAgent.onResume((Activity) context);
	}

	@Override
	public void onPause(Context context) {
		GfanPayAgent.onPause((Activity) context);
	}

	@Override
	public void onDestroy(Context context) {

	}
}
