package com.cyrifen.blublu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrifen.blublu.dimvp.api.SslContextFactory;
import com.cyrifen.blublu.service.BluService;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.telviza.base.baseutil.DeviceUtils;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;
import standin.oss.OssServer;

/**
 * Starts the backend and OSS replacements on loopback and points the app's fixed hosts at them
 * (the "blublu.hosts" setting) before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected static BackendServer backend;
    protected static OssServer oss;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = new BackendServer();
        backend.start();
        oss = new OssServer();
        String ossUrl = oss.start();
        System.setProperty("blublu.hosts", backend.hostsSetting() + ",cdn2.oss-endpoint.example=" + ossUrl);
    }

    /**
     * Does what the system does for the service the app starts: creates it, and hands its binder
     * to the screens that bind it.
     */
    @Before
    public void startService() {
        Application app = RuntimeEnvironment.getApplication();
        soundsPlayable();
        Intent intent = new Intent(app, BluService.class);
        service = Robolectric.buildService(BluService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluService.class), service.onBind(intent));
    }

    protected BluService service;

    /** The app's message sounds, as MediaPlayer.create finds them on a device (a leftover of the last test may play one). */
    private static void soundsPlayable() {
        Application app = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.message_received, R.raw.messgae_sent}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    /**
     * As the process ending would, the IM connection ends, so nothing of it reaches the next test's app (see also
     * {@link NewProcess}), and the preview countdowns go (they are keyed by message ids, which restart in the next
     * test's database), as do the file provider's roots and Glide with its disk cache (under this test's own
     * directories).
     */
    @After
    public void endProcess() {
        io.rong.imlib.RongIMClient.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(com.cyrifen.blublu.ui.camera.CountDownTaskQueue.class, "instance", null);
        BluMainNewActivity.messageCountdowns.clear();
        BluMainNewActivity.messageCountdownTimes.clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(com.bumptech.glide.Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class, "wrapper", null);
    }

    /** A tap on view, after the main looper has run what was due (a user's taps are not back to back). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Lets ms of the app's time pass on the main looper, running what falls due (delayed posts, animations). */
    protected static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Runs the main looper (background threads work meanwhile) until cond holds; fails after 30 s. */
    protected static void waitUntil(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen `from` started (in start order), created and resumed from its intent; fails if it is another. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result `child` finished with to `parent`, which started it for a result (as the system does). */
    protected static void returnResult(Activity child, Activity parent) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted at once at (fx, fy) of view's size inside view, through its window. */
    protected static void tapAt(View view, float fx, float fy) {
        // the next frame lays out what changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        // the click the lifted finger posts
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under view (visible TextViews, in layout order). */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible TextView under root showing exactly text, or null. */
    protected static TextView viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the shown text: on its view, or the nearest clickable view holding it (a list row). */
    protected static void tapText(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** A finger pressed and lifted at (x, y) of view (for views that act on touches, not clicks). */
    protected static void touch(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of the dialog shown last, or an empty list when none is showing. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<String>();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Stores a login the way the app does after logging in (guide seen, account and password, uid, token, its expiry
     * and the IM token, as POST tokens issues them to this device); returns the uid.
     */
    protected static String storeLogin(String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> login = backend.login(account, password, DeviceUtils.getDeviceId(app));
        if (login.get("token") == null) {
            throw new AssertionError("can't log in " + account + ": " + login);
        }
        app.getSharedPreferences("Bluchat", 0).edit()
                .putBoolean("IS_NEWBIE_GUIDE_OPEN", true)
                .putString("username", account)
                .putString("password", password)
                .putString("uid", (String) login.get("account"))
                .putString("token", (String) login.get("token"))
                .putString("token_timeout", (String) login.get("expiration"))
                .putString("IMtoken", (String) login.get("rongtoken"))
                .commit();
        return (String) login.get("account");
    }

    /** Marks the newbie guides as seen (a user who has used the app), so no overlay replays taps meanwhile. */
    protected static void guidesSeen() {
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Bluchat", 0).edit();
        for (String step : new String[]{"STEP1", "STEP2", "STEP7", "STEP8", "STEP_CAMERA_HEAD", "QRCODE"}) {
            prefs.putBoolean("GUIDE_" + step, true);
        }
        prefs.commit();
    }

    /** The launcher screen's controller (for newIntent, pause, ...) as startLoggedIn started it. */
    protected ActivityController<BluMainNewActivity> mainController;

    /**
     * Starts the app as a user who logged in before: the login is stored as {@link #storeLogin} does, and the
     * launcher logs in by itself from it. Returns the main screen once the IM connection is up and the start's REST
     * calls have ended.
     */
    protected BluMainNewActivity startLoggedIn(String account, String password) {
        return startLoggedIn(account, password, null);
    }

    /** As above, the launcher started with this intent (e.g. a VIEW link); null: as from the home screen. */
    protected BluMainNewActivity startLoggedIn(String account, String password, Intent intent) {
        storeLogin(account, password);
        mainController = Robolectric.buildActivity(BluMainNewActivity.class, intent).setup();
        BluMainNewActivity main = mainController.get();
        waitUntil("the IM connection", () -> io.rong.imlib.RongIMClient.getInstance().getCurrentConnectionStatus()
                == io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        settle();
        return main;
    }

    /** Waits until the main screen holds the friend list the server gave it (the Hi page names friends from it). */
    protected static void friendsLoaded(BluMainNewActivity main) {
        waitUntil("the friend list", () -> ReflectionHelpers.<com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager>getField(
                main, "contactManager").isNetworkLoaded());
    }


    /** The Hi page's conversation cell showing text, or null. */
    protected static View hiCell(BluMainNewActivity main, String text) {
        ViewGroup list = (ViewGroup) main.findViewById(R.id.behavior_demo_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A burn-after-reading photo (a small JPEG put in OSS under key) sent from one user to another. */
    protected static void sendPhoto(String from, String to, String key, int burnSeconds, String receiptId) {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(54, 96, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        oss.putObject(key, jpeg.toByteArray(), "image/jpeg");
        backend.sendIm(from, to, "app:image", "{\"path\":\"" + key + "\",\"burnSecond\":" + burnSeconds
                + ",\"receiptId\":\"" + receiptId + "\"}");
    }

    /** The received messages of a conversation the app's IM store holds as unread (not yet seen or burned). */
    protected List<io.rong.imlib.model.Message> imMessages(String targetId) {
        return ReflectionHelpers.<com.cyrifen.function.im.messaging.ImManager>getField(service, "imClient").getMessages(targetId);
    }

    /**
     * What the backend replacement answers for a page the app opens (a WebView here loads nothing), fetched with the
     * app's own trust: the status, then the page's title when it is 200.
     */
    protected static String served(String url) {
        try {
            HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
            conn.setSSLSocketFactory(SslContextFactory.createSslContext(RuntimeEnvironment.getApplication()).getSocketFactory());
            if (conn.getResponseCode() != 200) {
                return String.valueOf(conn.getResponseCode());
            }
            String page = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return "200 " + page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app has made no REST call for 300 ms (the IM relay's polling aside), running the main looper. */
    protected static void settle() {
        final long[] last = {-1, 0};
        waitUntil("the app's REST calls to end", () -> {
            long calls = backend.apiCallCount();
            if (calls != last[0]) {
                last[0] = calls;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] >= 300;
        });
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("blublu.hosts");
        backend.shutdown();
        oss.shutdown();
    }
}
