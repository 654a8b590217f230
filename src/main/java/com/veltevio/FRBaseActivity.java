/*
 * Base game activity that connects Java helpers to the Cocos2d-x runtime and sends UI work through
 * one static Handler. onCreate stores the activity in sContext, initialises the audio, memory,
 * crash, camera, language and utility helpers, and creates sHandler. It also registers realInit
 * for the NATIVE_LOADER_FINISH event, which later initialises native utilities and push and
 * deletes an old resource directory. Static entry points such as showTextInput only post messages,
 * and album, camera and crop results from onActivityResult become messages that drive a progress
 * dialog and a delayed CropThread. Lifecycle callbacks forward to the statistics wrapper and
 * switch push between foreground and background.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.analyze.JHStatJNIWrapper;
import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.exceptionhandler.JavaCrashHandler;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.notification.JPushManager;
import com.veltevio.jni.notification.NotificationInfoUtil;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.utils.Constants;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.MemoryInfoHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputPanel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

/***
 *
 * FRBaseActivity.java<br/>
 *
 *       游戏Activity的基类。<br/>
 *       负责初始化各辅助模块、推送，以及文本输入、相册/拍照裁剪等消息处理。<br/>
 */
@SuppressLint("HandlerLeak")
public class FRBaseActivity extends Cocos2dxActivity implements Constants {

    /**
     * Set in onCreate to the activity itself; static methods and handler cases use it as their
     * Context, so none of them may run before onCreate.
     */
    protected static Context sContext = null;
    /**
     * Holds the most recently shown panel; the text-input getters and setters act on it and do
     * nothing, or return 0, while it is null.
     */
    protected static TextInputPanel mTextInput = null;
    public static Handler sHandler = null;

    /**
     * Message codes read by the switch in sHandler's handleMessage; each value selects one case.
     */
    protected static final int MSG_SHOW_TEXT_INPUT = 0x01;
    protected static final int MSG_SHOW_JPUSH_DIALOG = 0x02;
    protected static final int MSG_PHOTO_ALBUM_CALLBACK = 0x03;
    protected static final int MSG_CAMERA_CALLBACK = 0x04;
    protected static final int MSG_CROP_CALLBACK = 0x05;
    protected static final int MSG_CROP_SHOULD_START = 0x06;

    /**
     * Shared by two handler cases: the album callback stores the picked image Uri here, and
     * MSG_CROP_SHOULD_START crops it; the camera path sets it to null first.
     */
    private static Uri sCropUri     = null;
    /**
     * Created in initHelpers; shown when a photo result arrives and dismissed when cropping starts
     * or the crop result returns.
     */
    private static ProgressDialog sCropDialog = null;

    private UtilsHelper mUtilsHelper ;

    private  AlertDialog alertDialog = null;
    /**
     * Set to false by onStop when the process leaves the foreground, so onResume calls
     * toStopNotification once per return rather than on every resume.
     */
    private boolean isAppForeground = true;

    /**
     * closeTextInput 关闭Text输入框
     */
    public static void closeTextInput() {
        if (mTextInput != null) {
            mTextInput.dismiss();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getStaticContext() {
        return sContext;
    }

    /**
     * getTextInputReturnType 获取Text输入返回类型
     */
    public static int getTextInputReturnType() {
        return mTextInput != null ? mTextInput.getKeyBoardReturnType() : 0;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that calls onCreate, so every
     * message below is handled there. sHandler is made in initHelpers, so it exists by the first
     * onResume, which may show a pending push alert before NATIVE_LOADER_FINISH.
     */
    private void initHandler(){
        sHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_CROP_SHOULD_START:
                        // Arrives one second after the dialog was shown, posted by CropThread, and
                        // requests a 512 by 512 crop of sCropUri.
                        sCropDialog.dismiss();
                        CameraManager.cropPicture(sCropUri, 512, 512);
                        break;
                    case MSG_SHOW_TEXT_INPUT: {
                        final TextInputPanel.TextInputAttribute desc = (TextInputPanel.TextInputAttribute) msg.obj;
                        // Each request builds a new panel and overwrites the reference; the
                        // earlier panel is not dismissed here.
                        mTextInput = new TextInputPanel(sContext, desc);
                        mTextInput.show();
                        break;
                    }
                    case MSG_CROP_CALLBACK:
                        sCropDialog.dismiss();
                        Log.e("cocos2d-x debug", "handling MSG_CROP_CALLBACK");
                        CameraManager.capturedNotify();
                        break;
                    case MSG_PHOTO_ALBUM_CALLBACK:
                        // arg1 carries the resultCode from onActivityResult; any other value shows
                        // a toast with the code appended, so a cancel (RESULT_CANCELED, 0) shows
                        // the message followed by "(0)".
                        if (msg.arg1 == Activity.RESULT_OK) {
                            sCropUri = (Uri) msg.obj;
                            if (sCropUri != null) {
                                Log.e("cocos2d-x debug", "Uri info:  = " + sCropUri);
                            }
                            sCropDialog.show();
                            new CropThread().start();
                        } else {
                            UtilsHelper.makeToast(LanguageHelper.getString(R.string.camera_select_failed)+"("+msg.arg1+")", Toast.LENGTH_LONG);
                        }
                        break;
                    case MSG_CAMERA_CALLBACK:
                        if(msg.arg1 == Activity.RESULT_OK){
                            // A camera shot carries no Uri, so the crop is requested with null.
                            sCropUri = null;
                            sCropDialog.show();
                            new CropThread().start();
                        } else {
                            UtilsHelper.makeToast(LanguageHelper.getString(R.string.camera_snap_failed)+"("+msg.arg1+")", Toast.LENGTH_LONG);
                        }
                        break;
                    case MSG_SHOW_JPUSH_DIALOG:{
                        final  AlertDialog.Builder builder = new AlertDialog.Builder(sContext);
                        // Not cancelable, so the dialog closes only through the confirm button.
                        builder.setCancelable(false);
                        String msgStr = (String)msg.obj;
                        builder.setTitle(LanguageHelper.getString(R.string.hint))
                            .setMessage(msgStr)
                            .setPositiveButton(LanguageHelper.getString(R.string.confirm), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the stored alert keeps the next onResume from
                                    // posting this dialog again.
                                    NotificationInfoUtil.shareNotificationInfoUtil(sContext).setJPushAlert("");
                                    alertDialog.dismiss();
                                }
                            });
                        alertDialog = builder.create();
                        alertDialog.show();

                        break;

                    }
                }
            }
        };
    }
    private void initHelpers(){

        JoyAudioLibJNIWrapper.sharedInstance().initFromJava( this );
        MemoryInfoHelper.initFromJava( this );
        NativeCrashHandler.initFromJava(this);
        CameraManager.initFromJava( this );
        LanguageHelper.initFromJava( this );
        JavaCrashHandler.getInstance().init( this );

        mUtilsHelper =  new UtilsHelper( this );
        // The progress dialog is created before sHandler because the album, camera and crop cases
        // call show and dismiss on it.
        sCropDialog = new ProgressDialog(this);
        this.initHandler();

    }

    /**
     * setTextInputInputType 设置Text输入类型
     */
    public static void setTextInputInputType(int inputType) {
        if (mTextInput != null) {
            mTextInput.setKeyBoardInputType(inputType);
        }
    }

    /**
     * setTextInputReturnType 切换Text输入返回类型
     */
    public static void setTextInputReturnType(int type) {
        if (mTextInput != null) {
            mTextInput.setKeyBoardReturnType(type);
        }
    }

    /**
     * 显示文本输入框
     * @param title
     *            标题
     * @param message
     *            描述文字
     * @param maxLength
     *            最大长度
     * @param multiline
     *            是否多行
     */
    public static void showTextInput(String title, String message,
                                     int maxLength, boolean multiline) {
        // Only builds and posts a message, so any thread may call this; the panel itself is
        // created on the handler's thread. sHandler must already exist, which means onCreate has
        // run.
        final TextInputPanel.TextInputAttribute desc = new TextInputPanel.TextInputAttribute(title, message, maxLength, multiline);
        Message msg = new Message();
        msg.what = MSG_SHOW_TEXT_INPUT;
        msg.obj = desc;
        sHandler.sendMessage(msg);
    }

    public void checkOldFiles()
    {
        // Deletes the FanrenRes directory under the SD path on a new thread, so the deletion does
        // not block the caller.
        Thread stThread = new Thread() {
            public void run() {
                String dirName = Cocos2dxHelper.getSDPath()+"/FanrenRes";
                UtilsHelper.removeDirectory( dirName );
            }
        };
        stThread.start();
    }

    /**
     * 获取外部存储地址，确认外部存储挂载后有效，未挂载时使用内部存储地址
     */
    public String getAbsolutePathOnExternalStorage() {
        // Builds "<sdPath>/<game_res_dir>/" with a trailing slash and calls mkdirs, ignoring its
        // result; for example, an SD path of /sdcard and a resource name res give /sdcard/res/.
        final String strDirectory = String.format("%s/%s/", getSDPath(), LanguageHelper.getString( R.string.game_res_dir));
        File file = new File(strDirectory);
        file.mkdirs();
        return strDirectory;
    }

    public String getSDPath() {
        // Uses the app's private files directory when external storage is not mounted.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ?
                Environment.getExternalStorageDirectory().toString() : sContext.getFilesDir().toString();
    }

    public void initPush(){
        // The push delegate is set on the Cocos2d-x helper first; JPushManager then receives the
        // context before initJPush runs.
        Cocos2dxHelper.setPushDelegate(PushNotificationCenter.getInstance());
        JPushManager.setJPushContext(sContext);
        JPushManager.initJPush();
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager =
                (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named after this package counts, and only at IMPORTANCE_FOREGROUND;
            // any lower importance, such as visible, gives false.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known request code becomes a handler message so the follow-up UI work runs on the
        // handler's thread; any other request code is ignored.
        Log.i("guangyu", "requestCode = " + requestCode + " | data == null? " + (data == null));
        switch (requestCode) {
            case CameraManager.REQUEST_ALBUM:
                Message msg0 = new Message();
                msg0.what = MSG_PHOTO_ALBUM_CALLBACK;
                msg0.arg1 = resultCode;
                // data is null for some results, so the Uri is read only when data is present.
                msg0.obj = (data==null)?null:data.getData();
                sHandler.sendMessage(msg0);
                break;
            case CameraManager.REQUEST_CAMERA:
                Message msg1 = new Message();
                msg1.what = MSG_CAMERA_CALLBACK;
                msg1.arg1 = resultCode;
                sHandler.sendMessage(msg1);
                break;
            case CameraManager.REQUEST_CROP:
                // The crop's resultCode and data are not passed on; the handler only dismisses the
                // dialog and notifies CameraManager.
                sHandler.sendEmptyMessage(MSG_CROP_CALLBACK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sContext = this;

        this.initHelpers();
        // LanguageHelper was initialised in initHelpers, so the localised resource directory name
        // can be read here.
        Cocos2dxHelper.setResourceDirname( LanguageHelper.getString(R.string.game_res_dir));

        try {
            // realInit is found by reflection and registered as the listener for
            // NATIVE_LOADER_FINISH; if the lookup throws, only the stack trace is printed and
            // realInit is not registered.
            Method realInitMethod = FRBaseActivity.class.getMethod("realInit");
            Cocos2dxNotificationCenter.getInstance().addEventListener(this, "NATIVE_LOADER_FINISH", realInitMethod);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JHStatJNIWrapper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any non-empty stored push alert is shown as a dialog on each resume until the user
        // confirms it.
        String jpushAlert = NotificationInfoUtil.shareNotificationInfoUtil(sContext).getJPushAlert();
        if (!jpushAlert.equals("")) {
            Message msg = new Message();
            msg.obj = jpushAlert;
            msg.what = MSG_SHOW_JPUSH_DIALOG;
            sHandler.sendMessage(msg);
        }
        // Push notifications are stopped and the flag reset only after onStop has marked the app
        // as backgrounded.
        if(!isAppForeground){
            isAppForeground = true;
            PushNotificationCenter.toStopNotification(sContext);
        }
        JHStatJNIWrapper.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Push switches to background mode only when the process is no longer foreground, so
        // stopping while another activity of this process is in front leaves push state unchanged.
        if (!isAppOnForeground()) {
            isAppForeground = false;
            PushNotificationCenter.getInstance().switchToBackstage();

        }
    }

    @Override
    public void realInit() {
        super.realInit();
        // mUtilsHelper and the handler were created in initHelpers during onCreate. Push is set up
        // here, after the native loader has finished.
        mUtilsHelper.initNative();

        this.initPush();

        checkOldFiles();
    }

    /**
     * 延迟1秒后通知开始裁剪
     */
    public class CropThread extends Thread{

        @Override
        public void run() {
            try {
                // If the sleep is interrupted, MSG_CROP_SHOULD_START is not sent and no crop
                // starts.
                Thread.sleep(1000);
                sHandler.sendEmptyMessage( MSG_CROP_SHOULD_START );
            } catch (InterruptedException e) {
                e.printStackTrace(); 
            }
        }
    }

}
