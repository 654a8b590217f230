package cn.welleno.api;

import android.content.Context;
import android.widget.Toast;

import cn.welleno.sdk.core.SdkManager;
import cn.welleno.sdk.core.callback.InitApi;
import cn.welleno.sdk.core.callback.LifecycleApi;
import cn.welleno.sdk.core.callback.LoginApi;
import cn.welleno.sdk.core.callback.LogoutApi;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.NetworkUtil;
import cn.welleno.sdk.gosdk.view.LoadingView;

/**
 * Static entry point. initSDK must run first, because getGoGameSDK returns null until it has.
 */
public class GoGameSDK {
	public static final String TAG = "GoGameSDK";
	private static boolean debugLog = true;
	private static GoGameSDK goGameSDK;
	private long mExitTime;
	Context context;
	SdkManager sdk;
	private SdkApi sdkapi;
	UserInfo userInfo;

	private GoGameSDK(Context mContext, String appId, String appKey) {
		context = mContext;
		sdk = new SdkManager(mContext);
		if (sdk != null) {
			sdkapi = sdk.createSdk(mContext, appId, appKey);// 创建sdk实例对象
			if (sdkapi != null) {
				LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Init GoGameSDK Finish!");
				// A missing "code" value in the "INSTALLATION" preferences means the game is not
				// activated, so activate runs only in that case.
				String id = mContext.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE).getString("code", null);
				if (id == null) {//is not activated.
					LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Game is not activated,Activate it now");
					sdk.activate(mContext);
				} else {
					LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "Game has been activated");
				}
			}
		}
	}

	/*
	 * 获取GoGameSDK的管理接口
	 * */
	public static GoGameSDK getGoGameSDK() {
		// Null until initSDK has been called, so callers must check the result.
		if (goGameSDK == null) {
			LogUtil.log(LogUtil.LEVEL_ERROR, "GoGameSDK", "getGoGameSDK() Error!goGameSDK is null!");
			return null;
		} else {
			return goGameSDK;
		}
	}

	public static void initSDK(Context context, String appId, String appKey) {
		// Each call replaces the previous instance and builds a new SdkManager.
		goGameSDK = new GoGameSDK(context, appId, appKey);
	}

	public static boolean isDebugLog() {
		return debugLog;
	}

	/**
	 * 是否开启日志
	 * @param debugLog 为true时表示开启，为false时关闭
	 */
	public static void setDebugLog(boolean debugLog) {
		GoGameSDK.debugLog = debugLog;
	}

	/**
	 * 判断支付对象信息是否合法
	 * @param context
	 * @param payInfo 支付对象
	 * @return 为合法支付对象时返回true，不合法返回false
	 */
	public boolean checkPayInfo(Context context, PayInfo payInfo) {
		// payInfo must be non-null. Checks stop at the first failure, so only one message is shown
		// per call.
		if (payInfo.getUserInfo() == null) {
			LogUtil.showToast(context, "Call Go Pay method fail!\n  UserInfo object is null!");
			return false;
		}
		if (payInfo.getUserInfo().getUserId() == null) {
			LogUtil.showToast(context, "Call Go Pay method fail!\n  Userid is null!");
			return false;
		}
		if (payInfo.getProductId() == null) {
			LogUtil.showToast(context, "Call Go Pay method fail!\n  Productid is null!");
			return false;
		}
		if (payInfo.getProductName() == null) {
			LogUtil.showToast(context, "Call Go Pay method fail!\n  ProductName is null!");
			return false;
		}
		// A null message is allowed. Only a non-null message longer than 30 characters is
		// rejected.
		if (payInfo.getProductMsg() != null && payInfo.getProductMsg().length() > 30) {
			Toast.makeText(context, "商品简介过长，不能大于30字", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (payInfo.getAmount() == null) {
			Toast.makeText(context, "商品单价不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The minimum price is 0.01. For example, 0.005 is rejected and 0.01 passes.
		if (payInfo.getAmount() < 0.01) {
			Toast.makeText(context, "商品单价不能小于0.01个元", Toast.LENGTH_SHORT).show();
			return false;
		}
		UserInfo info = payInfo.getUserInfo();
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK",
				"UserInfo(balance=" + info.getBalance() + ",vipLevel=" + info.getVipLevel() + ",grade=" + info
						.getGame_grade());
		return true;
	}


	/**
	 * 获取GoGameSDK内部真正的管理类
	 */
	public SdkManager getSdk() {
		return sdk;
	}


	/**
	 * 展示启动加载页,该页面由SDK负责处理
	 */
	public void goGameStartPage(final Context mContext) {
		LoadingView.show(mContext);
	}

	/**
	 * 登陆接口
	 * @param context	Android的上下文对象Context
	 * @param listener	登陆结果的监听类
	 */
	public void login(Context context, ResultListener listener) {
		if (listener != null) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "Game login");
			// On success the wrapper sets the loggedIn flag, and logout depends on that flag.
			sdkapi.login(context, new LoginListenerWrapper(this, listener));
		} else {
			LogUtil.showToast(context, "GoGameSDK Login Call Error!listener is null!");
		}
	}


	/**
	 * 注销登陆接口
	 * @param context  Android的上下文对象Context
	 * @param userInfo CP的用户条件信息
	 * @param resultListener 注销结果的监听类
	 */
	public void logout(Context context, UserInfo userInfo, ResultListener resultListener) {
		// Logout is forwarded only after a successful login has set the loggedIn flag. Otherwise
		// the call acts as a double-press exit guard.
		if (userInfo != null && sdk != null && sdk.isLoggedIn()) {
			sdkapi.logout(context, userInfo, new LogoutCallBackListener(this, context, userInfo, resultListener));
		} else if ((System.currentTimeMillis() - mExitTime) > 2000) {
			// 两秒内再按一次才会退出
			Toast.makeText(context, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
			// A second call within 2000 ms reports failure 2008. For example, calls at t=5000 and
			// t=6500 show the toast and then the failure, while a call at t=8000 shows the toast
			// again.
			mExitTime = System.currentTimeMillis();
		} else {
			resultListener.onFailture(2008, "用户退出异常");
		}
	}

	/**
	 * 退出游戏调用
	 * @param context
	 */
	public void onDestroy(Context context) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "onDestroy");
		if (sdkapi instanceof LifecycleApi) {
			((LifecycleApi) sdkapi).onDestroy(context);
		}
	}

	/**
	 * PAUSE游戏调用
	 * @param context
	 */
	public void onPause(Context context) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "onPause");
		if (sdkapi instanceof LifecycleApi) {
			((LifecycleApi) sdkapi).onPause(context);
		}
	}

	/**
	 * 重新进入游戏调用
	 * @param context
	 */
	public void onResume(Context context) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "onResume");
		if (sdkapi instanceof LifecycleApi) {
			((LifecycleApi) sdkapi).onResume(context);
		}
	}

	/**
	 * 进入游戏调用
	 * @param context
	 */
	public void onStart(Context context) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "onStart");
		if (sdkapi instanceof LifecycleApi) {
			((LifecycleApi) sdkapi).onCreate(context);
		}
	}

	/**
	 * 隐藏游戏调用
	 * @param context
	 */
	public void onStop(Context context) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "onStop");
	}

	/**
	 * 支付接口
	 * @param payInfo 支付对象
	 */
	public void pay(Context context, PayInfo payInfo, ResultListener payResultListener) {
		LogUtil.log(LogUtil.LEVEL_DEBUG,"GoGameSDK", "Game pay");
		// Without a listener there is nowhere to report the result, so the call is dropped after
		// logging.
		if (payResultListener == null) {
			LogUtil.log(LogUtil.LEVEL_ERROR,"GoGameSDK", "Call Pay Fail!ResultListener is Null!");
			return;
		}
		// checkPayInfo has already shown its own message, and this adds the 2005 failure for the
		// caller.
		if (!checkPayInfo(context, payInfo)) {
			payResultListener.onFailture(2005, "支付异常");
			return;
		}

		// With no network, a ConfirmDialog holding the pay arguments is shown instead of calling
		// the channel's pay.
		if (!NetworkUtil.isConnected(context)) {
			new ConfirmDialog(context, new PayDialogListener(this, context, payInfo, payResultListener)).show();
		} else {
			sdkapi.pay(context, payInfo, payResultListener);
		}
	}

	/**
	 * CP调用此方法设置SDK回调的监听
	 * @param listener
	 */
	public void setCallBackListener(SDKCallBackListener listener) {
		if (listener != null) {
			// The game's listener is wrapped so that a switch-account callback logs out the
			// SdkManager side first. Only an SdkApi that implements InitApi receives it.
			if (sdkapi instanceof InitApi) {
				((InitApi) sdkapi).setCallBackListener(new SwitchAccountCallBackListener(this, listener));
			}
		} else {
			LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK","SDKCallBackListener is Null!");
		}
	}

	/**
	 * CP完成登陆的时候，需要SDK这边上报玩家所有的详细信息，所以你需要传递用户信息到SDK
	 * @param context Android上下文
	 * @param userInfo CP的信息用户条件信息
	 */
	public void submitRoleData(Context context, UserInfo userInfo) {
		LogUtil.logDebug(null, "submitRoleData!userInfo is null?" + (userInfo == null));
		LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "submitRoleData:" + userInfo);
		// Kept so that a later switch-account callback can log out with this user.
		this.userInfo = userInfo;
		if (sdkapi instanceof LoginApi) {
			((LoginApi) sdkapi).submitRoleData(context, userInfo);
		}
		if (sdk != null) {
			sdk.submitData(context, userInfo);
		}
	}


    /**
	 * 切换账号接口
	 *
	 * @param context
	 * @param userInfo
	 * @param listener
	 */
	public void switchAccount(Context context, UserInfo userInfo, ResultListener listener) {
		// Both logouts run: the SdkManager one first, then the SDK API's own if it implements
		// LogoutApi.
		if (sdk != null) {
			LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "GoGame switchAccount");
			sdk.logout(context, userInfo, listener);
		}
		if (sdkapi instanceof LogoutApi) {
			((LogoutApi) sdkapi).switchAccount(context, listener);
		}
	}
}
