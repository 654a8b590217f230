/*
 * Holds the app id and key that UserSystem passes to GoGameSDK.initSDK.
 */
package com.veltevio.jni.usersystem.implement;

public interface DataConfig {
	public static final String APP_ID  = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
}
