// Stand-in for the Mumayi payment center's entry: its sign-in answers with the account of
// standin.ChannelUser as JSON to the onLoginListener, or reports "cancel_login" when none is set.
package com.mumayi.paymentmain.ui;

import android.content.Context;
import android.util.Log;

import com.mumayi.paymentmain.business.FindUserDataListener;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.ui.usercenter.PaymentFloatInteface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import standin.ChannelUser;

public final class PaymentCenterInstance {
	private static PaymentCenterInstance instance;
	private Context context;
	private String appKey;
	private String gameName;
	private String userArea;
	private String userName;
	private int userLevel;
	private boolean testMode;
	private boolean changeAccountAutoToLogin;
	private onLoginListener listener;
	private String signedIn;

	private PaymentCenterInstance() {
	}

	public static synchronized PaymentCenterInstance getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentCenterInstance();
		}
		instance.context = context;
		return instance;
	}

	public void initial(String appKey, String gameName) {
		this.appKey = appKey;
		this.gameName = gameName;
	}

	public PaymentUsercenterContro getUsercenterApi(Context context) {
		return new PaymentUsercenterContro(this, context);
	}

	public void setUserArea(String area) {
		userArea = area;
	}

	public void setUserName(String name) {
		userName = name;
	}

	public void setUserLevel(int level) {
		userLevel = level;
	}

	public void setTestMode(boolean test) {
		testMode = test;
	}

	public void setListeners(onLoginListener loginListener) {
		listener = loginListener;
	}

	public void setChangeAccountAutoToLogin(boolean auto) {
		changeAccountAutoToLogin = auto;
	}

	/** Looks up the user data kept on the device; the stand-in keeps none, so it completes at once. */
	public void findUserData(FindUserDataListener l) {
		l.findUserDataComplete();
	}

	public void go2Login(Context context) {
		this.context = context;
		String account = ChannelUser.account();
		JSONObject j = new JSONObject();
		try {
			if (account == null) {
				signedIn = null;
				j.put("login_state", "fail");
				j.put("error", "cancel_login");
			} else {
				signedIn = ChannelUser.userId();
				j.put("login_state", "success");
				j.put("uname", account);
				j.put("uid", signedIn);
				j.put("token", UUID.randomUUID().toString());
				j.put("session", UUID.randomUUID().toString());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (listener != null) {
			listener.onLoginFinish(j.toString());
		}
	}

	/** The channel user id of the last sign-in, null when it was cancelled. */
	String signedInUid() {
		return signedIn;
	}

	public PaymentFloatInteface createFloat() {
		return () -> Log.d("PaymentCenter", "float shown for " + signedIn + " in " + gameName);
	}
}
