/*
 * Drives FRBaseActivity through Robolectric to check that its start runs in two phases. onCreate
 * sets the game context, the resource directory name, the crash handler and the native crash init,
 * and creates sHandler. JPush, the push delegate and the utils native init wait until the main
 * looper delivers the loader-finished message. Cocos2dxHelper's received list is read by index, so
 * the test snapshots its size first. A FanrenRes directory made after create must be gone by the
 * end.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltevio.jni.exceptionhandler.JavaCrashHandler;
import com.veltevio.jni.notification.JPushManager;
import com.veltevio.jni.notification.PushNotificationCenter;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FRBaseActivityTest {

    @Test
    public void startsHelpersThenRealInitAfterTheNativeLoader() throws InterruptedException {
        // Resets static state that other tests in the same JVM may have set, so that sHandler is
        // seen created by this activity and JPush starts out unstarted.
        FRBaseActivity.sHandler = null;
        JPushManager.setJPushContext(null);
        JPushManager.initJPush();
        // This is the index of the first line onCreate will add, so get(heard) reads the native
        // crash init line.
        int heard = Cocos2dxHelper.received().size();

        ActivityController<FRBaseActivity> controller = Robolectric.buildActivity(FRBaseActivity.class).create();
        FRBaseActivity activity = controller.get();
        File old = new File(Cocos2dxHelper.getSDPath(), "FanrenRes/a");
        old.mkdirs();
        assertTrue(old.isDirectory());
        assertSame(activity, FRBaseActivity.getContext());
        assertEquals("FanrenGame", Cocos2dxHelper.getResourceDirname());
        assertSame(JavaCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(Cocos2dxHelper.received().get(heard).startsWith("NativeCrashHandler.nativeInit: "));
        assertNotNull(FRBaseActivity.sHandler);
        assertFalse("realInit waits for NATIVE_LOADER_FINISH", JPushManager.isStarted());

        // Draining the main looper delivers the queued loader-finished message, so realInit runs
        // here, before the lifecycle continues.
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().postCreate(null).resume().visible();
        assertTrue(JPushManager.isStarted());
        assertSame(PushNotificationCenter.getInstance(), Cocos2dxHelper.getPushDelegate());
        assertTrue(Cocos2dxHelper.received().contains("UtilsHelper.nativeInit package: com.veltevio"));
        // Polls for up to 5000 ms in 20 ms steps instead of asserting at once, so the check does
        // not depend on when the removal finishes; the final assert then covers the whole
        // FanrenRes tree.
        long end = System.currentTimeMillis() + 5000;
        while (old.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(new File(Cocos2dxHelper.getSDPath(), "FanrenRes").exists());
    }
}
