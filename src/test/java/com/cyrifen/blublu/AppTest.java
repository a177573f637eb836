package com.cyrifen.blublu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import java.lang.reflect.Field;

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

import org.greenrobot.eventbus.EventBus;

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
     * The app installs its default EventBus once per process; the next test starts the app again
     * in the same process.
     */
    @After
    public void forgetEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("blublu.hosts");
        backend.shutdown();
        oss.shutdown();
    }
}
