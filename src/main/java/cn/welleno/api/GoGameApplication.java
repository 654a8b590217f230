package cn.welleno.api;

import android.app.Application;

public class GoGameApplication extends Application{

	@Override
	public void onCreate() {
		// Adds nothing beyond the platform's default application startup.
		super.onCreate();
	}
}
