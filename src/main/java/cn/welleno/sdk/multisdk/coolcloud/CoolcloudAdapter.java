/*
 * Connects the Coolcloud account SDK and the QiKu payment SDK to the game's SDK and lifecycle
 * interfaces. Login posts LoginOrInitRunnable to the UI thread, which creates the Coolcloud
 * instance on first use and asks for an auth code that CoolLoginCallback turns into a session.
 * Payment posts PayInitRunnable to create a server order. OrderResultCallback then picks the wares
 * id and calls payWithQiKu, and PayResultCallback reports the outcome. The callbacks share the
 * package-private fields, which each login or pay call overwrites.
 */
package cn.welleno.sdk.multisdk.coolcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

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
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.android.qikupaysdk.AccountBean;
import com.android.qikupaysdk.PayParams;
import com.android.qikupaysdk.QiKuPay;
import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.gameassist.GameAssistApi;
import com.dataeye.DCAgent;

public final class CoolcloudAdapter implements InitApi, SdkApi,
		LifecycleApi {

	public static final String TAG = "GoGameSDK";
	private int channelId = 0;
	PayInfo payInfo;
	Context context;
	ConfigInfo config;
	/**
	 * Set only by CoolLoginCallback; once true, login skips creating a new Coolcloud instance.
	 */
	boolean logined = false;
	/**
	 * Empty until a login succeeds; payWithQiKu builds the QiKu account from this id and the
	 * token.
	 */
	String ucUserId = "";
	String accessToken = "";
	private AccountBean account;
	ResultListener payListener;
	private OrderService orderCreator;
	/**
	 * Created by initCoolcloud; the no-argument login dereferences it, so initCoolcloud has to run
	 * first.
	 */
	Coolcloud uc;
	GameAssistApi gameAssist;
	AccountApi loginHelper;
	ResultListener loginListener;

	public CoolcloudAdapter(Context context, ConfigInfo configInfo) {
		this.config = configInfo;
		this.context = context;
	}

	private static CoolcloudAdapter create(Context context, ConfigInfo configInfo) {
		return new CoolcloudAdapter(context, configInfo);
	}

	void requestLogin(String authCode, String authTime) {
		LogUtil.log(LogUtil.LEVEL_INFO, TAG, "开始请求登录GO服务器");
		loginHelper = new AccountApi();
		loginHelper.login(context, config, authCode, authTime,
				new CoolLoginCallback(this));
	}

	void initCoolcloud() {
		LogUtil.log(LogUtil.LEVEL_INFO, TAG, "SDK Init");
		// Rebuilt on every login until one succeeds, because LoginOrInitRunnable calls this while
		// logined is false.
		uc = Coolcloud.createInstance(context, config.getAppId(),
				config.getAppKey());
		login();
	}

	 /**
	  * A new OrderService is created on every payment. It reads payInfo from the field set by
	  * pay().
	  */
	 final void createOrder() {
		synchronized (this) {
			orderCreator = new OrderService();
			orderCreator.createOrder(context, config, payInfo,
					new OrderResultCallback(this));
		}
	}


	public void login() {
		synchronized (this) {
			LogUtil.log(LogUtil.LEVEL_INFO, TAG, "SDK login call");
			uc.getAuthCode(context, "", null, new AuthListener(this));
		}
	}

	 /**
	  * waresId is the 1-based product position found by OrderResultCallback, or 0 when nothing
	  * matched. price is the amount in cents, scaled by OrderResultCallback: an amount of 6 gives 600.
	  */
	 public void payWithQiKu(int waresId,int price,  String orderId, final Bundle bundle) {
		// Initialized on each payment with the context last stored by pay, cast to Activity.
		QiKuPay.payInit((Activity) context, channelId, config.getAppId());
		PayParams payParams = new PayParams();
		payParams.setAppId(config.getAppId());
		payParams.setAppKey(config.getAppSecret());
		payParams.setWaresid(String.valueOf(waresId));
		payParams.setCpOrder(orderId);
		payParams.setCpPrivate("cp private info!!");
		payParams.setNotifyUrl("");
		payParams.setPrice(price);
		Log.e("coolpay", " waresid： "+waresId+" price： "+price );
		 String appId = config.getAppId();
		// Rebuilt for each payment from the stored token and user id, which are still empty
		// strings if no login has succeeded.
		account = QiKuPay.buildAccount(context, this.accessToken,
				appId, ucUserId);
		// The bundle that carried Key 2001 goes on, so the success result reuses its UserOrder
		// entry.
		QiKuPay.startPay(context, payParams, account,
				new PayResultCallback(this, bundle));
	}

	@Override
	public void onCreate(Context activity) {
	}

	@Override
	public void onResume(Context activity) {
		// The game assist exists only after a successful login, hence the null check; DataEye is
		// notified either way.
		DCAgent.onResume(activity);
		if (gameAssist != null) {
			gameAssist.onResume();
		}
	}

	@Override
	public void pay(Context activity, PayInfo payInfo, ResultListener listener) {
		// OrderResultCallback and PayResultCallback read these fields. A second pay before the
		// first finishes overwrites them.
		this.context = activity;
		this.payInfo = payInfo;
		this.payListener = listener;
		((Activity) activity).runOnUiThread(new PayInitRunnable(this));
	}

	@Override
	public void onDestroy(Context activity) {
	}

	@Override
	public void login(Context activity, ResultListener listener) {
		LogUtil.log(LogUtil.LEVEL_INFO, TAG, "SDK login");
		// Stored before posting because LoginOrInitRunnable, AuthListener and the login callbacks
		// read them from this adapter; the context must be an Activity for the cast below.
		this.context = activity;
		this.loginListener = listener;
		((Activity) activity).runOnUiThread(new LoginOrInitRunnable(this));
	}

	@Override
	public void logout(Context activity, UserInfo userInfo,
			SDKCallBackListener callbackListener) {
		// 退出游戏
		LogoutDialog localLogoutDialog = new LogoutDialog(activity,
				callbackListener);
		localLogoutDialog.show();
	}

	@Override
	public void setCallBackListener(SDKCallBackListener gogameSdkListener) {
	}

	@Override
	public void onPause(Context activity) {
		DCAgent.onPause(activity);
		if (gameAssist != null) {
			gameAssist.onPause();
		}
	}

}
