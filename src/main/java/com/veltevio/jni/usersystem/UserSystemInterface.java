/*
 * Declares the calls the native game makes on a user system: its set-up with an activity and the
 * SDK, login, logout, the user center, purchases of a ProductInfo, extra calls, update and game
 * end.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

/**
 * What the native game calls on the user system (through UserSystemManager).
 */
public interface UserSystemInterface {
	void setDebugMode(boolean debug);

	void setActivity(Activity activity);

	Activity getActivity();

	void initSDK();

	void login();

	void logout();

	void openUserCenter();

	boolean hasUserCenter();

	UserSystemConfig.USPayType[] getSupportPayType();

	void purchase(ProductInfo productInfo, UserSystemConfig.USPayType paySDK);

	void extraAPI(int flag, String message);

	void update(String url);

	void gameEnd();
}
