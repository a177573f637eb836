package com.cyrifen.blublu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.google.gson.Gson;
import com.telviza.base.baseutil.DeviceUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import com.cyrifen.blublu.service.BluService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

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
        Intent intent = new Intent(app, BluService.class);
        service = Robolectric.buildService(BluService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluService.class), service.onBind(intent));
    }

    protected BluService service;

    /**
     * A registered user whose login is stored as the app stores a login (so the next start logs in
     * by itself); returns the user's id.
     */
    protected static String storeLogin(String phone, String password, String nickname) {
        Application app = RuntimeEnvironment.getApplication();
        String uid = backend.createUser(phone, password, nickname);
        Gson gson = new Gson();
        LoginBean login = gson.fromJson(gson.toJson(backend.login(phone, password, DeviceUtils.getDeviceId(app))), LoginBean.class);
        SharedPrefs prefs = new SharedPrefs(app);
        new TokenBean().saveLogin(login, prefs);
        prefs.putString("username", phone);
        prefs.putString("password", password);
        prefs.putBoolean("IS_NEWBIE_GUIDE_OPEN", true);
        return uid;
    }

    /**
     * Each test starts the app anew in the same JVM, and the app installs the default EventBus as
     * it starts: forget the last test's one (and its subscribers).
     */
    @After
    public void forgetEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("blublu.hosts");
        backend.shutdown();
        oss.shutdown();
    }
}
