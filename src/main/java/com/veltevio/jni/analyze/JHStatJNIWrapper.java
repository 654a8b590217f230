/*
 * Static bridge from game code to the JHStatistics SDK. init registers a context, onPause and
 * onResume are called from the base activity's lifecycle, and the login and payment methods log
 * events, with overloads that differ in arguments and threading.
 */
package com.veltevio.jni.analyze;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.veltevio.jni.usersystem.UserSystemManager;
import com.ijunhai.junhaisdk.statistics.JHStatistics;

public class JHStatJNIWrapper extends BaseJNIWrapper {
    
    static final String TAG = "JHStatJNIWrapper";
    public static void init(Context context) {
        JHStatistics.init(context);
    }
    
    public static void loginLog(String userId,String userType) {
        Log.d(TAG, "JHStatJNIWrapper loginLog userId: " + userId + "extra: " + userType);
        // Passes false as the SDK's second argument and forwards userType as the third.
        JHStatistics.loginLog(userId,false, userType);
    }
    public static void loginLog(String userId,String extra,boolean newUser){
        JHStatistics.loginLog(userId,false,extra,newUser);
    }

    public static void onPause(Activity context) {
        JHStatistics.onPause(context);
    }

    public static void onResume(Activity context){
        JHStatistics.onResume(context);
    }

    public static void payLog(final String userId, final int moneyNum,
            final String productId,final String productType,final String levelType) {
        Log.d(TAG,String.format("Pre JHStatJNIWrapper payLog %s  %s  %s  %s ",userId,moneyNum,productId,productType));
        // This overload needs the user system's activity and posts the SDK call to that activity's
        // UI thread, so it returns before the event is logged; the six-argument overload calls the
        // SDK directly on the caller's thread.
        Activity act= UserSystemManager.sharedInstance().getUserSystem().getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JHStatistics.payLog(userId, moneyNum, productId, productType, levelType);
                Log.d(TAG,String.format("After JHStatJNIWrapper payLog %s  %s  %s  %s ",userId,moneyNum,productId,productType));
            }
        });

    }
    public static void payLog(final String userId, final int moneyNum, final String productId,final String productType,final String levelType, final boolean newUser){
        JHStatistics.payLog(userId, moneyNum, productId, productType, levelType, newUser);
    }
}
