/*
 * Connects the WandouGamesApi to the game SDK interfaces. The API object is static and is built
 * once per process. login calls its login method and, if that throws, tries again a second later
 * on the main thread. startAccountLogin activates the account on the Go server behind a loading
 * dialog that can be cancelled, and ActivationCallback reports the result to loginListener. pay
 * creates an order; WandouPayCallback stores the amount and product name here, and PayRunnable
 * opens the pay screen.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.UserSession;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.ActivationService;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.multisdk.common.widget.LoadingDialog;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

public final class WandouSdk implements SdkApi, LifecycleApi {
	public static final String TAG = "GameSDK_WDJ";

	/**
	 * game server-provided unique order id created by yourself,check it to distinguish order object
	 */
	String orderNumber;

	/**
	 * The order amount times 100; WandouPayCallback sets it and PayRunnable reads it.
	 */
	public long amount;
	public String productName;

	/**
	 * Shared by all instances; only the first instance constructed builds and initializes it.
	 */
	static WandouGamesApi api;
	private OrderService orderService;

	UserSession userSession;
	
	ActivationService accountRequest;

	Context context;

	/**
	 * Kept per instance, so it guards api.init only for this object.
	 */
	private boolean initialized = false;

	ProgressDialog progressDialog;


	private PayInfo payInfo;


	private ConfigInfo configInfo;

	ResultListener loginListener;


	private WandouSdk(Context context, ConfigInfo configInfo) {
		this.configInfo = configInfo;
		this.context = context;
		
		if (api == null) {
			// The first construction needs an appId that parses as a long; otherwise
			// Long.parseLong throws NumberFormatException.
			long appid =Long.parseLong(configInfo.getAppId());
			String appkey = configInfo.getAppKey();
			
			api = new WandouGamesApi.Builder(context.getApplicationContext(), appid, appkey).create();
			api.setLogEnabled(GoGameSDK.isDebugLog());
			 WandouGamesApi.initPlugin(context.getApplicationContext(), appid, appkey);
			 // Runs init right away only if the context is an Activity; otherwise login(Context,
			 // ResultListener) tries again with its own context.
			 initSdk(context);
		}
		
	}

	public static WandouSdk create(Context context,ConfigInfo configInfo) {
		return new WandouSdk(context, configInfo);
	}
	public final void login() {
        try {
        	api.login(new LoginListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Every throw schedules another attempt 1000 ms later through LoginRetryTask, with no
            // limit on the number of attempts.
            new Handler(Looper.getMainLooper()).postDelayed(new LoginRetryTask(this), 1000);
        }
	}
	private void showLoading(String msg) {
		progressDialog = new ProgressDialog(context);
		LoadingDialog.setup(progressDialog, "",
				msg,new CancelListener(this));
		progressDialog.show();
	}
	
	private void initSdk(Context context){
		 // init is followed by onResume. Both need an Activity, so any other context leaves the
		 // flag false.
		 if (!initialized && context instanceof Activity) { 
			 		api.init((Activity) context);
				
					api.onResume((Activity) context);
					initialized = true;
					LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "Finish initWdjSDK");
			 }
	}
	
	@Override
	public void onCreate(Context context) {
		if (api != null){
		api.onResume((Activity) context);
		}
	}

	

	@Override
	public void pay(Context context, PayInfo payInfo,
			ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "WDJGame pay");
		this.context=context;

		this.payInfo = payInfo;
		
		  // The order service is created once and reused. Each order gets its own
		  // WandouPayCallback holding this call's listener and payInfo.
		  if(orderService == null){
		  orderService = new OrderService();
		  }
		  orderService.createOrder(context,configInfo,payInfo,new WandouPayCallback(this, listener, payInfo));
		 
		
	}

	@Override
	public void login(Context context, ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "WDJGame login");
		this.context=context;
		loginListener = listener;
		initSdk(context);
		login();
	}

	/**
	 * 退出
	 */
	@Override
	public void logout(Context context, UserInfo user,
			SDKCallBackListener listener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "WDJGame logout");
		new LogoutDialog(context, new CallbackWrapper(this, listener)).show();
	}

	



	@Override
	public void onResume(Context context) {
		if(api != null)
			api.onResume((Activity)context);
	}

	@Override
	public void onDestroy(Context context) {

	}

	public final void startAccountLogin(String token, String uid){

		if (accountRequest == null) {
			accountRequest = new ActivationService();
		}
		// The dialog's cancel listener calls cancel on accountRequest.
		showLoading("登录成功！正在获取您的账号信息，请稍候");

		// A new session is built for each login; ActivationCallback later fills it from the
		// server's response.
		userSession = new UserSession(configInfo.getGoAppId(),
				configInfo.getChannelId(), String.valueOf(configInfo.getUseSdk()));
		userSession.setPlatformId(token);
		userSession.setUin(uid);

		userSession.setPhoneMd5Code(LogUtil.getPhoneMd5Code(context));

		// Signed with the Go app key after all fields are set and before the session is turned
		// into JSON.
		userSession.sign("LogoutOther", configInfo.getGoAppKey());

		String activeParams = userSession.toJsonString();
		accountRequest.activate(context,
				"https://api.vendor.example/interface_v2.php?c=IOtherGame&m=IGameActivation",
				activeParams, new ActivationCallback(this));
	}

}
