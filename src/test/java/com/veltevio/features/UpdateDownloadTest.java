/*
 * Runs the game's update download against a loopback HTTP server that serves the same fixed
 * 1000-byte file for every path, answering HEAD with its size and ranged GETs with the bytes asked
 * for. Flags set by each test make the server drop the HEAD connection, fail GETs with 500, answer
 * one byte short, or hold ranges not starting at 0 until a latch opens. Every request is logged as
 * method plus Range header for the assertions. Two tests drive the update through the user system
 * of a Robolectric activity and check the progress dialog, install intent, saved bytes and error
 * toast. The third drives DownloadTask directly with three threads and reads its progress
 * messages.
 */
package com.veltevio.features;

import static cn.welleno.testing.SdkTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltevio.FRBaseActivity;
import com.veltevio.jni.usersystem.UserSystemInterface;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.download.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The game's update: a file served on loopback, downloaded in ranges by DownloadTask, then offered for install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    private static final byte[] FILE = new byte[1000];
    static {
        for (int i = 0; i < FILE.length; i++) {
            // The pattern repeats only every 251 bytes (i = 40 gives 280 % 251 = 29), so a range
            // written at a wrong offset, unless shifted by a multiple of 251, fails the byte
            // comparisons.
            FILE[i] = (byte) (i * 7 % 251);
        }
    }

    private HttpServer server;
    /**
     * Synchronized because server pool threads append while the test thread reads.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile, like the other flags, because they are set on the test thread and read on the
     * server's handler threads.
     */
    private volatile boolean failGets;
    /** The HEAD connection drops; GETs answer one byte short. */
    private volatile boolean failHead;
    private volatile boolean shortGets;
    /** Held: ranged GETs that don't start at 0 wait for it before answering. */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Set only by the thread test; while true, answer() blocks ranges starting after byte 0 on the
     * release latch.
     */
    private volatile boolean hold;
    private ActivityController<FRBaseActivity> controller;

    @Before
    public void serve() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port; url() reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        // A pooled executor gives each exchange its own thread, so a GET blocked on the release
        // latch does not keep the range at byte 0 from being answered.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stop() {
        // Opens the latch first so a handler still held is freed before the server stops, instead
        // of waiting out its 8 seconds.
        release.countDown();
        server.stop(0);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        // A HEAD carries no Range header, so it is logged as "HEAD null", the form the tests
        // compare against.
        requests.add(ex.getRequestMethod() + " " + range);
        if (ex.getRequestMethod().equals("HEAD") && failHead) {
            // Closing without sending headers makes the client see the connection drop rather than
            // an HTTP error status.
            ex.close();
            return;
        } else if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(FILE.length));
            // A length of -1 tells HttpExchange there is no body; only the Content-Length header
            // carries the size.
            ex.sendResponseHeaders(200, -1);
        } else if (failGets) {
            ex.sendResponseHeaders(500, -1);
        } else {
            // GETs are expected to carry a Range of the form bytes=a-b with both ends given.
            String[] r = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(r[0]);
            // The end is clamped to the last index. For example, bytes=666-1000 gives to = 999,
            // and 334 bytes are sent. With shortGets, to drops by one, so bytes=0-1000 sends 999
            // bytes and Content-Range says 0-998/1000.
            int to = Math.min(Integer.parseInt(r[1]), FILE.length - 1) - (shortGets ? 1 : 0);
            if (hold && from > 0) {
                try {
                    // The result of await is ignored, so after 8 seconds without release the range
                    // is answered anyway.
                    release.await(8, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + FILE.length);
            ex.sendResponseHeaders(206, to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(FILE, from, to - from + 1);
            }
        }
        ex.close();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** The game's activity, and its user system as the native game has it. */
    private UserSystemInterface userSystem() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs whatever that posted before the user system is fetched.
        controller = Robolectric.buildActivity(FRBaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UserSystemInterface us = UserSystemManager.sharedInstance().getUserSystem();
        us.setActivity(controller.get());
        return us;
    }

    @Test
    public void updateDownloadsTheFileAndOffersItForInstall() throws Exception {
        userSystem().update(url("game-2.apk"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在下载新版本…", shadowOf(progress).getTitle());

        // The download runs off the test thread, so the test polls until the install intent has
        // been started.
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent install = shadowOf(controller.get()).getNextStartedActivity();
        File saved = new File(Environment.getExternalStorageDirectory(), "game-2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(saved), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(progress.isShowing());
        assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
        // The test expects exactly one HEAD and one GET covering the whole file. The Range end of
        // 1000 is one past the last index, which answer() clamps to 999.
        assertEquals(List.of("HEAD null", "GET bytes=0-1000"), requests);
    }

    @Test
    public void failedDownloadShowsTheErrorMessage() {
        UserSystemInterface us = userSystem();
        // Set after the activity is built and before update, so only this download's GET gets the
        // 500.
        failGets = true;
        us.update(url("game-2.apk"));
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载新版本出错!", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());

        // External storage not mounted: the download thread fails at once.
        failGets = false;
        ShadowToast.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        int seen = requests.size();
        us.update(url("game-3.apk"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载新版本出错!", ShadowToast.getTextOfLatestToast());
        // With storage unmounted, the test expects the size request still to go out but no GET.
        assertEquals(List.of("HEAD null"), requests.subList(seen, requests.size()));

        // The size request fails, or the file comes one byte short: an error, not a download left open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[] {"head", "short"}) {
            ShadowToast.reset();
            failHead = name.equals("head");
            // Exactly one fault is active per pass: "head" drops the HEAD connection, and "short"
            // answers GETs one byte short.
            shortGets = !failHead;
            us.update(url(name + ".apk"));
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** A DownloadTask whose progress messages the test keeps; stop() ends its monitor. */
    private static class Task extends DownloadTask {
        final List<JSONObject> progress = Collections.synchronizedList(new ArrayList<>());

        Task() {
            super(null);
            // Replaces DownloadTask's handler with one on the main looper that only records
            // messages, so progress can be read without the game's UI.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == DOWNLOAD_PROGRESS_MESSAGE) {
                        progress.add((JSONObject) msg.obj);
                    }
                }
            };
        }

        void stop() {
            isRunning = false;
        }

        boolean running() {
            return isRunning;
        }

        JSONObject last() {
            // Throws on an empty list, which is why the first await checks isEmpty before calling
            // it.
            return progress.get(progress.size() - 1);
        }
    }

    @Test
    public void threadsSplitTheFileIntoRangesAndProgressIsTheShareDone() throws Exception {
        // A temp file is used here, so this test does not depend on the mocked external storage.
        File saved = File.createTempFile("update", ".apk");
        Task task = new Task();
        // Set before download so the second and third ranges are already held when their GETs
        // arrive.
        hold = true;
        task.download(url("game-2.apk"), saved.getPath(), 3);
        try {
            // Only the first range (333 of 1000 bytes) is done: 33 percent.
            await(() -> !task.progress.isEmpty() && task.last().optLong("completeBytes") == 333);
            assertEquals(33, task.last().getInt("progress"));
            assertEquals(1000, task.last().getLong("totalBytes"));
            release.countDown();
            await(() -> task.last().optLong("completeBytes") == 1000);
            assertEquals(100, task.last().getInt("progress"));
            assertEquals(saved.getPath(), task.last().getString("filePath"));
            await(() -> !task.running());
        } finally {
            // In finally, so the task's monitor ends even when an assertion above fails.
            task.stop();
        }
        assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
        // Sorted because the three threads send their GETs in no fixed order. The last range runs
        // to 1000, the file length, as in the single-thread request.
        assertEquals(List.of("GET bytes=0-332", "GET bytes=333-665", "GET bytes=666-1000"),
                requests.stream().filter(r -> r.startsWith("GET")).sorted().toList());
    }
}
