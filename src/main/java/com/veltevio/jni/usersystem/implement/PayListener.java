/*
 * Sends the SDK's payment results to the native game as kActionPurchase with success or fail and a
 * JSON text. The two toJson methods build that text and are also used by the login listener.
 */
package com.veltevio.jni.usersystem.implement;

import android.os.Bundle;

import cn.welleno.api.ResultListener;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the SDK's payment result to the native game: on success the result's fields as a JSON
 * object (e.g. {"Key":2001,"UserOrder":".."}), on failure {"code":..,"msg":".."}.
 */
public class PayListener implements ResultListener {
	private static final PayListener sInstance = new PayListener();

	public static PayListener getInstance() {
		return sInstance;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionPurchase,
				UserSystemConfig.USStatusCode.kStatusSuccess, toJson(bundle));
	}

	@Override
	public void onFailture(int code, String msg) {
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionPurchase,
				UserSystemConfig.USStatusCode.kStatusFail, toJson(code, msg));
	}

	/**
	 * A null Bundle gives "{}"; each value is converted by JSONObject.wrap, so Key 2001 stays a
	 * JSON number.
	 */
	static String toJson(Bundle bundle) {
		JSONObject json = new JSONObject();
		try {
			if (bundle != null) {
				for (String key : bundle.keySet()) {
					json.put(key, JSONObject.wrap(bundle.get(key)));
				}
			}
		} catch (JSONException e) {
			// A failed conversion is only printed, and the keys put so far are still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * With code 2004 and a message this gives {"code":2004,"msg":"..."}; a null msg leaves out
	 * "msg", because JSONObject.put with null removes the key.
	 */
	static String toJson(int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
