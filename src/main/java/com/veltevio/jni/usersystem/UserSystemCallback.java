/*
 * Forwards user-system results from Java to native code through a lazily created singleton.
 * nativeCallback posts the work onto the Cocos2d-x GL thread's event queue, then picks one native
 * method by action and passes it the status code's enum ordinal and the message. Exceptions thrown
 * inside the queued task are printed and swallowed.
 */
package com.veltevio.jni.usersystem;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UserSystemCallback {
	private static UserSystemCallback sInstance = null;

	public static UserSystemCallback getInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemCallback();
		}

		return sInstance;
	}

	private native void nativeExtraCallback(int ret, String msg);

	private native void nativeInitCallback(int ret, String msg);

	private native void nativeLoginCallback(int ret, String msg);

	private native void nativeLogoutCallback(int ret, String msg);

	private native void nativeOpenUserCenterCallback(int ret, String msg);

	private native void nativePurchaseCallback(int ret, String msg);

	public void nativeCallback(final UserSystemConfig.USAction action,
			final UserSystemConfig.USStatusCode statusCode, final String msg) {
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			public void run() {
				try {
					// The ordinal follows USStatusCode's declaration order, so reordering that
					// enum changes the codes native code receives.
					int code = statusCode.ordinal();
					switch (action) {
					case kActionLogin:
						getInstance().nativeLoginCallback(code, msg);
						break;
					case kActionLogout:
						getInstance().nativeLogoutCallback(code, msg);
						break;
					case kActionOpenUserCenter:
						getInstance().nativeOpenUserCenterCallback(code, msg);
						break;
					case kActionPurchase:
						getInstance().nativePurchaseCallback(code, msg);
						break;
					case kActionExtraApi:
						getInstance().nativeExtraCallback(code, msg);
						break;
					// Actions without a case here are dropped and no native callback runs.
					default:
						break;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
