/*
 * Drives the FRBaseActivity work that the native game or Android triggers through static entry
 * points and activity results. This covers the text input panel, album and camera pictures cropped
 * and handed to the game, the opened push alert, background state for notifications, storage paths
 * with removal of old resources, and statistics forwarding. Each test starts the activity through
 * start(), which also drains the main looper so the loader-finished step runs, and the @After
 * method tears the controller down. Lines handed to the native game are read from
 * Cocos2dxHelper.received.
 */
package com.veltevio.features;

import static cn.welleno.testing.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ijunhai.junhaisdk.statistics.JHStatistics;
import com.veltevio.FRBaseActivity;
import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.analyze.JHStatJNIWrapper;
import com.veltevio.jni.notification.JPushManager;
import com.veltevio.jni.notification.JPushReceiver;
import com.veltevio.jni.notification.NotificationInfoUtil;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The game activity's jobs that the native game or Android starts: text input, photo, push alert, storage, statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<FRBaseActivity> controller;
    private FRBaseActivity activity;

    /** Android starts the game's activity; the native loader finishes (realInit). */
    private FRBaseActivity start() {
        // setup covers create through visible; the idle afterwards delivers the queued
        // loader-finished message.
        controller = Robolectric.buildActivity(FRBaseActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void mountStorage() {
        // getSDPath falls back to the files directory when storage is not mounted, as the storage
        // test asserts, so each test begins with storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void finish() {
        // controller is null when a test never reached start().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static EditText field(AlertDialog dialog) {
        // The panel's view is the EditText itself, so the cast is direct.
        return (EditText) shadowOf(dialog).getView();
    }

    @Test
    public void textInputShowsThePanelAndConfirmsTheText() {
        start();
        // The arguments are title, hint, max length and multiline; the panel appears only after
        // the main looper is drained.
        FRBaseActivity.showTextInput("Name", "Your hero's name", 8, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = field(panel);
        assertTrue(panel.isShowing());
        assertEquals("Name", shadowOf(panel).getTitle());
        assertEquals("Your hero's name", field.getHint());
        // A max length of 8 becomes the field's first InputFilter, a LengthFilter.
        assertEquals(8, ((InputFilter.LengthFilter) field.getFilters()[0]).getMax());
        assertEquals(1, field.getMaxLines());

        // The setters change the field already on screen, so the ime options and the input type
        // both update at once.
        FRBaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_DONE);
        FRBaseActivity.setTextInputInputType(InputType.TYPE_CLASS_NUMBER);
        assertEquals(EditorInfo.IME_ACTION_DONE, FRBaseActivity.getTextInputReturnType());
        assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());

        // The length filter cuts ten digits down to the first eight.
        field.setText("1234567890");
        assertEquals("12345678", field.getText().toString());
        panel.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // to the native game
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
    }

    @Test
    public void textInputSettersActOnTheLatestPanel() {
        start();
        // A length of 0 adds no filter, and multiline true sets the multi-line flag, as checked on
        // the second panel.
        FRBaseActivity.showTextInput("Old", "", 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
        FRBaseActivity.showTextInput("Letter", "Write", 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(old, latest);
        assertEquals(0, field(latest).getFilters().length);
        assertTrue((field(latest).getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);

        // The setters and closeTextInput reach only the newest panel; the older one keeps IME_NULL
        // and stays showing.
        FRBaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_SEND);
        assertEquals(EditorInfo.IME_ACTION_SEND, field(latest).getImeOptions());
        assertEquals(EditorInfo.IME_NULL, field(old).getImeOptions());
        FRBaseActivity.closeTextInput();
        assertFalse(latest.isShowing());
        assertTrue(old.isShowing());
    }

    @Test
    public void albumPictureIsCroppedAndHandedToTheGame() {
        start();
        CameraManager.openPhotoAlbum(); // the native game's call
        // Request code 997 marks an album pick for onActivityResult.
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(997, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked picture shows a progress dialog; the crop request appears only later, so it
        // is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertFalse(progress.isShowing());
        assertEquals(999, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        // The crop asks for a 512 by 512 output.
        assertEquals(512, crop.intent.getIntExtra("outputX", 0));
        assertEquals(512, crop.intent.getIntExtra("outputY", 0));

        // Showing the dialog again checks that the crop result, request code 999, dismisses it as
        // well.
        progress.show();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        String cropped = new File(activity.getExternalCacheDir(), "crop.jpg").getAbsolutePath();
        // The crop output is crop.jpg in the external cache dir, and that path is the last line
        // the native game receives.
        assertEquals(Uri.fromFile(new File(cropped)), crop.intent.getParcelableExtra("output"));
        List<String> heard = Cocos2dxHelper.received();
        assertEquals("nativeCapturedNotify: " + cropped, heard.get(heard.size() - 1));
    }

    @Test
    public void cameraShotIsCroppedAndCancelledResultsShowTheirCode() {
        start();
        // An album result is first run through to its crop request, which the await consumes, so
        // the next started request checked is the camera's.
        shadowOf(activity).callOnActivityResult(997, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shadowOf(activity).getNextStartedActivityForResult() != null);

        CameraManager.takePhoto(); // the native game's call
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // 998 is the camera request, and its output file is the EXTRA_OUTPUT Uri.
        assertEquals(998, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result has no data intent, so the crop that follows takes the picture from
        // the output Uri, camera.jpg.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Uri shot = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shot);
        assertEquals("camera.jpg", shot.getLastPathSegment());

        // A cancelled result shows a toast with the result code in parentheses (RESULT_CANCELED is
        // 0), and neither cancel starts a crop.
        shadowOf(activity).callOnActivityResult(997, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择图片失败(0)", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).callOnActivityResult(998, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拍照失败(0)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void openedPushAlertShowsOnLaunchUntilConfirmed() {
        Context app = RuntimeEnvironment.getApplication();
        // The opened-notification broadcast carries the package as its category and the alert
        // text; it is sent before the activity exists, so the alert is pending at launch.
        app.sendBroadcast(new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushReceiver.EXTRA_ALERT, "Your army is ready")); // the push service's part
        shadowOf(Looper.getMainLooper()).idle();
        start(); // its first onResume comes before the native loader's realInit
        NotificationInfoUtil alerts = NotificationInfoUtil.shareNotificationInfoUtil(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("Your army is ready", shadowOf(dialog).getMessage());
        // Back does not dismiss the alert; only the positive button does, and it clears the stored
        // alert to an empty string.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("", alerts.getJPushAlert());
        // After confirmation, a pause and resume show no new alert, because the latest dialog is
        // still the confirmed one.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void stopInTheBackgroundStopsNotificationsOnReturn() {
        start();
        assertSame(PushNotificationCenter.getInstance(), Cocos2dxHelper.getPushDelegate());
        assertTrue(JPushManager.isStarted());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // One posted notification lets the test see whether returning from the background cancels
        // it.
        nm.notify(1, new Notification());

        // Stopped while the app is still in front (another of its activities): no backstage.
        controller.pause().stop().restart().start().resume();
        assertFalse(PushNotificationCenter.getInstance().isInBackground());
        assertEquals(1, shadowOf(nm).size());

        // A cached-importance entry for this package makes the next stop count as going to the
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        assertTrue(PushNotificationCenter.getInstance().isInBackground());
        // Coming back clears the background flag and removes the notification posted earlier.
        controller.restart().start().resume();
        assertFalse(PushNotificationCenter.getInstance().isInBackground());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void storagePathsAndOldResourcesRemoval() throws Exception {
        File old = new File(Environment.getExternalStorageDirectory(), "FanrenRes/res");
        // A file inside FanrenRes checks that the removal is recursive; start() then clears the
        // whole FanrenRes tree, which is awaited because it finishes later.
        assertTrue(old.mkdirs() && new File(old, "a.png").createNewFile());
        start();
        await(() -> !old.getParentFile().exists());

        String root = Environment.getExternalStorageDirectory().toString();
        assertEquals(root, activity.getSDPath());
        // Game files live under FanrenGame with a trailing slash, and start() has created that
        // directory.
        assertEquals(root + "/FanrenGame/", activity.getAbsolutePathOnExternalStorage());
        assertTrue(new File(root, "FanrenGame").isDirectory());

        // With storage unmounted, getSDPath falls back to the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(activity.getFilesDir().toString(), activity.getSDPath());
    }

    @Test
    public void statisticsReachTheStatisticsService() throws Exception {
        start();
        // payLog posts through the user system's activity, so that activity must be set first.
        UserSystemManager.sharedInstance().getUserSystem().setActivity(activity);
        int before = JHStatistics.events().size();
        JHStatJNIWrapper.init(activity);
        JHStatJNIWrapper.loginLog("u42", "gogame");
        // payLog called from a thread other than main is only queued: right after join, just init
        // and loginLog are recorded, and the idle below runs payLog.
        Thread game = new Thread(() -> JHStatJNIWrapper.payLog("u42", 6, "p1", "gem", "12"));
        game.start();
        game.join();
        assertEquals(before + 2, JHStatistics.events().size());
        shadowOf(Looper.getMainLooper()).idle(); // posted to the user system's activity
        // Pause and resume forward onPause and onResume with the activity's simple class name.
        controller.pause().resume();

        List<String> events = JHStatistics.events();
        assertEquals(List.of("init com.veltevio", "loginLog u42 false gogame", "payLog u42 6 p1 gem 12",
                "onPause FRBaseActivity", "onResume FRBaseActivity"), events.subList(before, events.size()));
    }
}
