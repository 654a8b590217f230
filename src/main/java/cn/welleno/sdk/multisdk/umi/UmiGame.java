/*
 * Connects the Umipay SDK to the game SDK's login, pay and logout calls. login posts LoginTask,
 * which initializes the SDK on first use; onSdkInitFinished marks it ready and opens the login
 * view, and onLogin sends the signed result to the Go server through AccountApi. startPayment
 * creates an order, UmiPayCallback opens the Umipay pay view, and the result returns through
 * onPay. The Context, listeners, payInfo and bundle are shared fields that later callbacks read,
 * so each new call overwrites what an earlier call left.
 */
package cn.welleno.sdk.multisdk.umi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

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

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;

public class UmiGame extends Activity implements InitApi, SdkApi,LifecycleApi, AccountCallbackListener,InitCallbackListener,PayCallbackListener {

    public static final String TAG = "GoGameSDK";
    /**
     * UmiPayCallback.onSuccess sets this with Key 2001 and the order id; onPay reuses it and
     * changes Key to 2000.
     */
    Bundle bundle;
    private SDKCallBackListener initListener;
    /**
     * Becomes true only in onSdkInitFinished with code 0. LoginTask reads it to choose between
     * showing the login view and initializing.
     */
    boolean sdkReady = false;
    ResultListener loginListener;
    ResultListener payListener;
    
    ConfigInfo configInfo;
    
    private AccountApi accountApi;
    PayInfo payInfo;
    private OrderService orderService;
    
    /**
     * Each login and pay call replaces this. Toasts, the float menu and the Umipay calls all use
     * the most recent Context.
     */
    Context context;
    
    public UmiGame(Context context ,ConfigInfo configInfo) {
    	LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk init");
    	this.configInfo = configInfo;
    	this.context=context;
    }
    private static UmiGame create(Context context,ConfigInfo configInfo) {
    	return new UmiGame(context,configInfo);
    }


    /**
     * 登录
     * @param token String
     * @param userId String
     */
    private void loginToGoServer(String token,String userId) {
    	LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "登录GO服务器");
		accountApi = new AccountApi();
		// A new AccountApi is created for each login. The Umipay sign is sent as the token, the
		// open id as the user id, and LoginCallback receives the result.
		accountApi.login(context, configInfo,token, userId, new LoginCallback(this));
	}

    /**
   	 * 启动支付
   	 * */
    final void startPayment(){
		// Takes this object's lock, the same lock showLoginView takes, while it replaces
		// orderService and starts the order.
		synchronized (this) {
	   	 orderService = new OrderService();
	   	 orderService.createOrder(context,configInfo,payInfo,new UmiPayCallback(this));
		}
    }

    private void initUmipay() {
    	//填充游戏的相关信息，需从平台获取游戏APPID
    	GameParamInfo paramInfo = new GameParamInfo();
    	paramInfo.setAppId(configInfo.getAppId());
    	paramInfo.setAppSecret(configInfo.getAppKey());
    	LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "getAppid :"+configInfo.getAppId());
    			paramInfo.setTestMode(ConfigInfo.isDebugEnabled());
    	UmipaySDKManager.initSDK(context, paramInfo, this,this);
    	   
    }
   
	public final void showLoginView() {
		synchronized (this) {
			UmipaySDKManager.showLoginView(context);
		}
	}
  
	private void setRoleInfo() {
		/*保存游戏角色信息*/
		GameRolerInfo rolerInfo = new GameRolerInfo();
		rolerInfo.setBalance(100); /*int 类型*/
		rolerInfo.setRoleId("123456");
		rolerInfo.setRoleLevel("12");
		rolerInfo.setRoleName("偶玩君");
		rolerInfo.setServerId("10086");
		rolerInfo.setServerName("偶玩专服");
		rolerInfo.setVip("5");
		
		UmipaySDKManager.setGameRolerInfo(context, 1, rolerInfo);
	}

	@Override
	public void onCreate(Context context) {

	}


    /**
     * 支付
     * @param context Context
     * @param payInfo PayInfo
     * @param listener ResultListener
     */
    @Override
    public void pay(Context context, PayInfo payInfo, ResultListener listener) {
    	this.context=context;
    	this.payInfo = payInfo;
    	this.payListener=listener;
    	((Activity)context).runOnUiThread(new PayTask(this));
    }

    /**
     * 登录
     * @param context Context
     * @param listener ResultListener
     */
    @Override
    public void login(Context context, ResultListener listener) {
    	LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk login");
    	this.context=context;
    	// onLogin reports failures to this listener; LoginTask decides on the UI thread whether to
    	// initialize or show the view.
    	loginListener=listener;
    	((Activity)context).runOnUiThread(new LoginTask(this));
		
    } 
    /**
     * 退出
     * @param context Context
     * @param user UserInfo
     * @param listener SDKCallBackListener
     */
    @Override
    public void logout(Context context, UserInfo user, SDKCallBackListener listener) {
    	// The exit result goes to this call's listener, not to initListener.
    	ExitCallback callback = new ExitCallback(this,context,listener);
    	UmipaySDKManager.exitSDK(context, callback);
	}
   
    @Override
    public void setCallBackListener(SDKCallBackListener initListener) {
    	this.initListener=initListener;
		
	}


    @Override
    public void onResume(Context context) {

    }


    @Override
    public void onDestroy(Context context) {

    }
    
    @Override
    public void onLogin(int returnCode, GameUserInfo userInfo) {
    	// Code 0 with a null userInfo does nothing, and the login listener is not called. Any
    	// non-zero code reports 1001 if a listener is set.
    	if (returnCode == 0) {
    		if ((userInfo != null)){
    			Log.d("UmipaySDKDemo", String.format(
    					"登录成功，用户id：%s，签名Sign：%s，timestap：%d",
    					userInfo.getOpenId(), userInfo.getSign(), userInfo.getTimestamp_s() ));
    			String uid = userInfo.getOpenId();
    			loginToGoServer(userInfo.getSign(),uid);
    			
			// The float menu casts the most recent context to Activity.
			UmipayFloatMenu.getInstance().show((Activity)this.context);    			
    			/*保存游戏角色信息*/
    			GameRolerInfo rolerInfo = new GameRolerInfo();
    			rolerInfo.setBalance(100); /*int 类型*/
    			rolerInfo.setRoleId("123456");
    			rolerInfo.setRoleLevel("12");
    			rolerInfo.setRoleName("偶玩君");
    			rolerInfo.setServerId("10086");
    			rolerInfo.setServerName("偶玩专服");
    			rolerInfo.setVip("5");
    			
    			UmipaySDKManager.setGameRolerInfo(context, 1, rolerInfo);  	
    		}
    	} else if (loginListener != null) {
    		loginListener.onFailture(1001, "用户取消登录");
    	}
    }
    @Override
    public void onLogout(int returnCode, Object msg) {

    }
    
    @Override
	public void onPay(int errorCode) {
		// Code 2 counts as completed and sends the stored bundle with Key set to 2000; any other
		// code reports 2004. The bundle comes from UmiPayCallback.onSuccess, which runs before the
		// pay view opens.
		if (errorCode == 2) {
			Toast.makeText(context, "订单完成", Toast.LENGTH_SHORT).show();
			bundle.putInt("Key", 2000);
			if (payListener != null) payListener.onSuccess(bundle);
		} else {
			Toast.makeText(context, "订单未完成", Toast.LENGTH_SHORT).show();
			if (payListener != null) payListener.onFailture(2004, "用户未完成支付操作");
		}
	}


	@Override
	public void onSdkInitFinished(int errorCode, String errorMessage) {
		// Only code 0 marks the SDK ready. A failure is only logged, and the waiting login
		// listener gets no callback.
		if (errorCode == 0) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk 初始化成功");
			sdkReady = true;

        	// Opens the view right away because LoginTask's init path did not show it.
        	showLoginView();

			UmipayFloatMenu.getInstance().create((Activity) context);
		}else{
			LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "sdk 初始化失败");
		}
	}

}
