/*
 * Adapts the 2324 platform SDK to the SdkApi and LifecycleApi calls. The constructor gets the
 * shared Game2324Manager and starts its init. Login goes through manager.Login,
 * Game2324LoginCallback, loginGoServer and Game2324UserCallback to the stored loginListener. Pay
 * creates a GO order whose callback calls recharge, which charges through manager.Recharge and
 * reports via Game2324RechargeCallback. The context field is replaced by each pay and login call
 * and is reused, cast to Activity, by recharge and loginGoServer, so those calls need an Activity
 * context.
 */
package cn.welleno.sdk.multisdk.game2324;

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
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.jiubang.game2324.Game2324Manager;

public final class Game2324Sdk implements SdkApi, LifecycleApi {
	public static final String TAG = "GameSDK_2324";

	Context context;
	private ConfigInfo config;
	/**
	 * 2324 init
	 */
	Game2324Manager manager;
	private OrderService payHelper;
	private AccountApi loginHelper;
	ResultListener loginListener;
	/**
	 * 存储用户信息
	 */
	private UserInfo userInfo;

	public Game2324Sdk(Context context, ConfigInfo config) {
		this.context = context;
		this.config = config;
		LogUtil.log(TAG, "init 2324 SDK");
		manager = Game2324Manager.getInstance();
		// The game and CP IDs from the config are parsed with Integer.parseInt, so a non-numeric
		// value throws NumberFormatException and the object is never built. The SDK gets the
		// application context rather than the caller's.
		manager.Init(this.context.getApplicationContext(),
				Integer.parseInt(this.config.getGameId()),
				Integer.parseInt(this.config.getCpId()), LogUtil.getDeviceId(this.context), new Game2324InitCallback(this));
	}

	private void initGame2324() {
		LogUtil.log(TAG, "init 2324 SDK");
		manager = Game2324Manager.getInstance();
		manager.Init(this.context.getApplicationContext(),
				Integer.parseInt(this.config.getGameId()),
				Integer.parseInt(this.config.getCpId()),  LogUtil.getDeviceId(this.context),new Game2324InitCallback(this));
	}

	@Override
	public void onCreate(Context context) {
		// Shows the float bar on create and again on resume, and nothing happens before the
		// manager exists.
		if (manager != null) {
			manager.showFloatbar();
		}
	}


	@Override
	public void onResume(Context context) {
		if (manager != null) {
			manager.showFloatbar();
		}
	}

	@Override
	public void pay(Context context, PayInfo info, ResultListener listener) {
		this.context = context;
		LogUtil.log(TAG, "pay 2324 SDK");
		// The OrderService is made once and reused for later orders.
		if (payHelper == null) {
			payHelper = new OrderService();
		}
		payHelper.createOrder(context, this.config, info, new Game2324PayCallback(this, listener, context, info));
	}

	/**
	 * 调用登录
	 */
	@Override
	public void login(Context ctx, ResultListener listener) {
		this.context = ctx;
		loginListener = listener;
		LogUtil.log(TAG, "login 2324 SDK");
		if (manager != null) {
			// ctx must be an Activity for this cast. When manager is null, the listener is stored
			// but no 2324 login starts.
			manager.Login((Activity) ctx, new Game2324LoginCallback(this, ctx));
		}
	}
	
	/**
	 * 调用退出登录
	 */
	@Override
	public void logout(final Context context, UserInfo info,
			SDKCallBackListener listener) {
		LogUtil.log(TAG, "2324 logout");
		// The dialog gets a Game2324LogoutCallback wrapper, so the 2324 user info is cleared
		// before the caller's listener runs.
		LogoutDialog dialog = new LogoutDialog(context, new Game2324LogoutCallback(this, listener));
		dialog.show();
	}

	/**
	 * 调用2324计费
	 * 
	 * @param info
	 *            支付信息
	 * @param userOrder
	 *            游戏订单
	 * @param rechargeResult
	 *            支付结果
	 */
	public void recharge(final PayInfo info,  String userOrder,
			final Bundle rechargeResult, final ResultListener listener) {
		// Without a manager nothing is charged and the listener gets no final result. The context
		// used is the one last set by pay or login.
		if (manager != null) {
			 // 通知2324平台，并且调用计费
			float amount = info.getAmount().floatValue();
			// The amount goes to the SDK as a float, and the GO order ID from Game2324PayCallback
			// is passed as the user order.
			manager.Recharge((Activity) context, amount,
					new Game2324RechargeCallback(this, rechargeResult, listener), userOrder);
		}
	}

	/**
	 * 用户登录
	 */
	public void loginGoServer(String sid, String uid) {
		// 登录
		if (loginHelper == null) {
			loginHelper = new AccountApi();
		}
		// sid and uid arrive from the 2324 login callback in that order. The account helper is
		// created once and reused for later logins.
		loginHelper.login(context, config, sid, uid, new Game2324UserCallback(
				this));
	}

	@Override
	public void onDestroy(Context context) {
		if (manager != null) {
			// 销毁2324SDK
			manager.destroy();
		}
	}
}
