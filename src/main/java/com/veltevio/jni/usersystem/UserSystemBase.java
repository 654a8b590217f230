/*
 * Provides the shared base for a user-system bridge: subclasses supply SDK setup, logout, user
 * center and purchase, while this class keeps the hosting Activity and a static debug flag.
 * setActivity must run before any method that uses mActivity, since it both stores the Activity
 * and starts crash reporting tagged with the app's channel meta-data. extraAPI handles flag 2015
 * by tagging crash reports with role name and server id. login only warns when the network is down
 * and leaves the real login to subclasses.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.R;
import com.veltevio.download.UpdateManager;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.UtilsHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserSystemBase implements UserSystemInterface,
		UserSystemConfig {
	
	/**
	 * Logs at warn level, and only while isDebugMode is set.
	 */
	public static void LogD(String msg) {
		if (isDebugMode)
			Log.w("Flamingo US Debug", msg);
	}

	public static void LogE(String msg) {
		Log.e("Flamingo US Error", msg);
	}

	/**
	 * Static, so setDebugMode on any instance changes logging for all of them.
	 */
	protected static boolean isDebugMode = false;
	protected Activity mActivity = null;

	public UserSystemBase() {
	}

	public void extraAPI(int nFlag, String message) {
		switch (nFlag) {
		// 用角色名和服务器ID标记崩溃日志的用户
		case 2015:
			
			try {
				// Malformed JSON or a missing key lands in the catch below and leaves the
				// crash-report user id unchanged.
				JSONObject json = new JSONObject(message);
				String roleName = json.getString("rolename");
				String serverId = json.getString("serverid");
				
				Log.e("fanren", "UID:" + roleName + " # " + serverId);
				CrashReport.setUserId(roleName + " # " + serverId);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
			break;
		default:
			break;
		}
	}

	public void gameEnd() {
		Cocos2dxHelper.nativeEnd();
	}

	public Activity getActivity() {
		return this.mActivity;
	}

	public abstract UserSystemConfig.USPayType[] getSupportPayType();

	public abstract boolean hasUserCenter();

	public abstract void initSDK();

	/* ----------login function------------- */
	public void login() {
		if (!UtilsHelper.isNetworkAvailable()) {

			// The warning does not stop anything; subclasses that call super.login() go on to log
			// in anyway.
			Toast.makeText(mActivity, LanguageHelper.getString(R.string.login_no_network), Toast.LENGTH_LONG).show();
		}
	};

	public abstract void logout();

	public abstract void openUserCenter();

	public abstract void purchase(ProductInfo productInfo,
			UserSystemConfig.USPayType paySDK);

	public void setActivity(Activity activity) {
		this.mActivity = activity;
		
		String channel = "None";

		try {
			PackageManager pm = mActivity.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup throws, channel stays "None".
			channel = appInfo.metaData.getString("JUNHAI Channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 初始化崩溃日志上报

		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
				mActivity);
		strategy.setAppChannel(channel);// 设置渠道
		// isDebugMode is read here, so setDebugMode must be called before setActivity to affect
		// the crash reporter's debug mode.
		CrashReport.initCrashReport(mActivity, "YOUR_BUGLY_APP_ID", isDebugMode,
				strategy);

	}

	public void setDebugMode(boolean debug) {
		isDebugMode = debug;
	}

	public void update(String url) {
		UpdateManager.getInstance(mActivity).startUpdate(url);
	}

}
