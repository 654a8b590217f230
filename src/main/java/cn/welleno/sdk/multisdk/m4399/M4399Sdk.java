/*
 * Adapts the 4399 OperateCenter to the InitApi, LoginApi, SdkApi, LifecycleApi and LogoutApi
 * interfaces. login and pay store context, activity and listeners in package fields and post tasks
 * to the UI thread; the listener classes read them back through owner. Init is asynchronous, so
 * initDone and loginPending let a login requested early start from InitListener. Pay creates a
 * server order, then RechargePayCallback calls recharge.
 */
package cn.welleno.sdk.multisdk.m4399;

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
import cn.welleno.sdk.core.callback.LoginApi;
import cn.welleno.sdk.core.callback.LogoutApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

public class M4399Sdk implements InitApi, LoginApi, SdkApi, LifecycleApi,
		LogoutApi {
	public static final String LOG_TAG = "GoGameSDK";
	private long timestamp;
	SDKCallBackListener callBackListener;
	Bundle bundle;
	Context context;
	Activity activity;
	ResultListener loginListener;
	/**
	 * Set true by InitListener when init finishes and reset by destroySdk; LoginOrInitTask uses it
	 * to choose between login and init.
	 */
	boolean initDone = false;
	/**
	 * Set by LoginOrInitTask when login must wait for init; InitListener then calls doLogin, and
	 * LoginFinishedListener clears it.
	 */
	boolean loginPending = false;
	PayInfo payInfo;
	ResultListener payListener;
	AccountApi loginHelper;
	OrderService payHelper;

	public M4399Sdk(Context context, ConfigInfo sdkParams) {
		LogUtil.log(LogUtil.LEVEL_INFO, LOG_TAG, "Game_4399 sdk init");
		this.sdkParams = sdkParams;
		this.context = context;
		// Initialization runs here only for an Activity context. Otherwise operateCenter stays
		// null until login() runs initSdk, and submitRoleData, logout and switchAccount dereference it.
		if (context instanceof Activity) {
			this.activity = ((Activity) context);
			initSdk();
		}
	}

	public static final Integer[] iconIds = { Integer.valueOf(0),
			Integer.valueOf(1), Integer.valueOf(6), Integer.valueOf(7) };

	public static final String[] labels = { "黄色", "数字", "豆娃", "熊猫" };

	public static final OperateCenterConfig.PopLogoStyle[] popLogoStyles = {
			OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE,
			OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO,
			OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE,
			OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR };
	OperateCenter operateCenter;
	/**
	 * Last server order id, set by RechargePayCallback just before recharge is called; empty until
	 * the first order.
	 */
	String orderId = "";
	ConfigInfo sdkParams;
	private static M4399Sdk create(Context context, ConfigInfo sdkParams) {
		return new M4399Sdk(context, sdkParams);
	}

	void doLogin() {
		// Requires operateCenter from initSdk; the result goes to LoginFinishedListener.
		this.operateCenter.login(this.activity, new LoginFinishedListener(this));
	}

	void requestUserLogin(User user) {
		this.loginHelper = new AccountApi();
		String uid = user.getUid();
		// The 4399 user's state value is sent as the access token and its uid as the uid;
		// LoginResultCallback reports the outcome.
		String tkn = user.getState();
		loginHelper.login(context, sdkParams, tkn, uid,
				new LoginResultCallback(this));
	}

	/**
	 * Nulling the reference makes repeat calls harmless. Anything that uses operateCenter
	 * afterwards needs initSdk again: initDone is cleared, so the next login initializes first.
	 */
	final void destroySdk() {
		if (this.operateCenter != null) {
			this.operateCenter.destroy();
			this.operateCenter = null;
			this.initDone = false;
		}
	}

	final void initSdk() {
		// Every call fetches the OperateCenter instance and applies the config again, so it also
		// restores operateCenter after destroySdk. The game key comes from sdkParams.getGameId().
		this.operateCenter = OperateCenter.getInstance();
		LogUtil.log(LOG_TAG, "initSDK()-->key="+sdkParams.getGameId());

		OperateCenterConfig config = new OperateCenterConfig.Builder(
				this.activity)
				.setDebugEnabled(false)
				.setOrientation(0)
				.setPopLogoStyle(
						OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
				.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
				.setSupportExcess(false).setGameKey(sdkParams.getGameId())
				.build();
		this.operateCenter.setConfig(config);

		this.operateCenter.init(this.activity, new InitListener(this));
	}

	/**
	 * Uses the payInfo and payListener that pay stored.
	 */
	void createOrder() {
		payHelper = new OrderService();
		payHelper.createOrder(context, sdkParams, payInfo,
				new RechargePayCallback(this));
	}

	@Override
	public final void onCreate(Context context) {
	}

	@Override
	public final void pay(Context context, PayInfo payInfo,
			ResultListener listener) {
		this.context = context;
		this.activity = ((Activity) context);
		this.payListener = listener;
		this.payInfo = payInfo;
		// The order is created on the UI thread; RechargePayCallback then recharges through
		// operateCenter, which must already be initialized.
		this.activity.runOnUiThread(new CreateOrderTask(this));
	}

	@Override
	public final void login(Context context, ResultListener listener) {
		this.context = context;
		this.activity = ((Activity) context);
		this.loginListener = listener;
		this.activity.runOnUiThread(new LoginOrInitTask(this));
	}

	@Override
	public final void submitRoleData(Context context, UserInfo userInfo) {
		this.operateCenter.setServer(String.valueOf(userInfo.getZoneId()));
	}

	@Override
	public final void logout(Context context, UserInfo userInfo,
			SDKCallBackListener listener) {
		// OperateCenter asks whether to quit; only a confirmed quit makes QuitGameListener destroy
		// the SDK and report 2007.
		this.operateCenter.shouldQuitGame(context, new QuitGameListener(this,
				listener));
	}

	@Override
	public final void setCallBackListener(SDKCallBackListener listener) {
		this.callBackListener = listener;
	}


	@Override
	public final void onResume(Context context) {
	}

	@Override
	public final void switchAccount(Context context, ResultListener listener) {
		// SwitchAccountListener reports to this listener, while account changes made in the 4399
		// user center reach callBackListener through InitListener as 2006.
		this.operateCenter.switchAccount(context, new SwitchAccountListener(
				this, listener));
	}

	@Override
	public final void onDestroy(Context context) {
		destroySdk();
	}
}
