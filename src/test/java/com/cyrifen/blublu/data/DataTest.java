package com.cyrifen.blublu.data;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.ui.camera.CountDownTaskQueue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** Shared steps of the data-layer tests (REST, local DB, OSS). */
public abstract class DataTest extends AppTest {

    /** The app's sounds (sent, received) play as short clips. */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * A burn-after-reading countdown the app started (a received photo shown on arrival) ticks on a thread of its
     * own and posts events; it runs to its end before the next test's app starts. A countdown whose listener threw
     * (its screen gone) keeps its id but no longer runs.
     */
    @After
    public void letCountdownsEnd() {
        final Map<?, ?> running = ReflectionHelpers.getField(CountDownTaskQueue.getInstance(), "runningIds");
        final ThreadPoolExecutor pool = ReflectionHelpers.getField(CountDownTaskQueue.getInstance(), "executor");
        waitUntil("the app's countdowns to end", () -> running.isEmpty() || pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** The OSS client is process-wide; the next test's app starts without it, as a new process would. */
    @After
    public void forgetOss() {
        ReflectionHelpers.setStaticField(OssManager.class, "client", null);
        ReflectionHelpers.setStaticField(OssManager.class, "tokenProvider", null);
        ReflectionHelpers.setStaticField(OssManager.class, "ossDate", null);
        ReflectionHelpers.setStaticField(OssManager.class, "tasks", new HashMap<String, Object>());
    }

    /** A user with this phone and password (nickname "user" + the phone's last four digits); returns the uid. */
    protected static String user(String phone, String password) {
        return backend.createUser(phone, password, "user" + phone.substring(7));
    }
}
