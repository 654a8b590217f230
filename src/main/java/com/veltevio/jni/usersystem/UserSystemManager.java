package com.veltevio.jni.usersystem;

import com.veltevio.jni.usersystem.implement.UserSystem;

/**
 * Holds the one user system of the game; it is created on first use.
 */
public class UserSystemManager {
	private static UserSystemManager sInstance = null;
	private UserSystemInterface mUserSystem = null;

	public static synchronized UserSystemManager sharedInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemManager();
		}
		return sInstance;
	}

	public synchronized UserSystemInterface getUserSystem() {
		if (mUserSystem == null) {
			mUserSystem = new UserSystem();
		}
		return mUserSystem;
	}
}
