/*
 * Connects the Baofeng game SDK to the SdkApi interface. Login builds the Baofeng init parameters
 * from ConfigInfo, initializes the SDK and runs the Baofeng login. LoginCallback then passes the
 * Baofeng ticket to loginWithTicket, and UserInfoCallback reports the game account. Payment first
 * creates a server order through OrderService, OrderCallback starts the Baofeng payment with that
 * order id, and PayResultCallback reports the outcome. The package-private context, listener and
 * initialized fields are shared with these callbacks, so results go to whatever the latest login
 * call stored.
 */
package cn.welleno.sdk.multisdk.baofeng;

import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.AccountApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.type.BFOrientation;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

public final class BaofengAdapter implements SdkApi {

	public static final String TAG = "GameSDK_BF";
	private ConfigInfo config;
	/**
	 * Replaced on each login; UserInfoCallback uses it for resource strings and to save the login
	 * time.
	 */
	Context context;
	/**
	 * Login result listener shared with LoginCallback and UserInfoCallback; null until login has
	 * run.
	 */
	ResultListener listener;
	boolean initialized;
	private BFGameParamInfo paramInfo;
	private OrderService orderCreator;
	private UserInfo userInfo;
	private AccountApi ticketLogin;

	public BaofengAdapter(Context context, ConfigInfo configInfo) {
		this.context = context;
		this.config = configInfo;
	}

	/**
	 * Builds the init parameters only once and reuses them on later calls, so config changes made
	 * after the first call are ignored. InitCallback sets initialized from the result code.
	 */
	private void initSdk() {
		if (paramInfo == null) {
			paramInfo = new BFGameParamInfo();
			paramInfo.setCpId(Integer.valueOf(config.getCpId()));
			paramInfo.setCpKey("123456");
			paramInfo.setGameId(Integer.valueOf(config.getGameId()));
			paramInfo.setServerId(Integer.valueOf(config.getServerSeqNum()));
			paramInfo.setChannelId(Integer.valueOf(config.getMerchantId()));
			if (config.isLand()) {
				paramInfo.setScreenOrientation(BFOrientation.HORIZONTAL);
			} else {
				paramInfo.setScreenOrientation(BFOrientation.VERTICAL);
			}

		}
		try {
			BFGameSDK.defaultSDK().initSDK(context, paramInfo,
					new InitCallback(this));
		} catch (BFCallbackListenerNullException e) {
			LogUtil.log(LogUtil.LEVEL_ERROR, TAG,
					"BFGame SDK init Fail!Listener is Null!");
		}
	}

	private void startPay(Context context, PayInfo payInfo, String userOrderId,
			ResultListener listener) {
		try {
			BFGamePayParamInfo payParam = new BFGamePayParamInfo();
			payParam.setCpBillNo(userOrderId);
			payParam.setExtra(userOrderId);
			payParam.setCpBillMoney(payInfo.getAmount());
			payParam.setNotifyUrl("http://your_notify_url");
			BFGameSDK.defaultSDK().pay(context,
					new PayResultCallback(this, userOrderId, listener), payParam);
		} catch (BFCallbackListenerNullException e) {
			listener.onFailture(2005, "支付异常");
		}
	}

	@Override
	public void pay(Context activity, PayInfo payInfo,
			ResultListener payResultListener) {
		// Created on the first payment and reused for every later one.
		if (orderCreator == null) {
			orderCreator = new OrderService();
		}
		orderCreator.createOrder(activity, config, payInfo, new OrderCallback(
				this, payResultListener, activity, payInfo));
	}

	@Override
	public void login(Context context, ResultListener listener) {
		// LoginCallback and UserInfoCallback report through these fields, so they must be set
		// before the SDK call.
		this.context = context;
		this.listener = listener;
		// Login goes on only if initialized is already true when initSdk returns, which means
		// InitCallback reported code 1 by then; otherwise the call ends with no result to
		// listener.
		if (!initialized) initSdk();
		if (initialized) {
			try {
				BFGameSDK.defaultSDK().login(context, new LoginCallback(this));
			} catch (BFCallbackListenerNullException e) {
				// A null-listener exception is only printed, and listener hears nothing.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void logout(Context context, UserInfo userInfo,
			SDKCallBackListener callbackListener) {
		new LogoutDialog(context, callbackListener).show();
	}

	public void loginWithTicket(String ticket) {
		// Created on the first ticket login and reused; null goes where the Coolcloud adapter
		// passes an auth time.
		if (ticketLogin == null) {
			ticketLogin = new AccountApi();
		}
		ticketLogin.login(context, config, ticket, null,
				new UserInfoCallback(this));
	}

}
