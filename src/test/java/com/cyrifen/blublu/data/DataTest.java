package com.cyrifen.blublu.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.telviza.base.baseutil.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared steps of the data-layer tests (REST, local DB, OSS). */
public abstract class DataTest extends AppTest {

    /** The app's sounds (sent, received) play as short clips. */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * The default EventBus and the OSS client are process-wide; the next test's app starts without them, as a new
     * process would.
     */
    @After
    public void forgetOssState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(OssManager.class, "client", null);
        ReflectionHelpers.setStaticField(OssManager.class, "tokenProvider", null);
        ReflectionHelpers.setStaticField(OssManager.class, "ossDate", null);
        ReflectionHelpers.setStaticField(OssManager.class, "tasks", new HashMap<String, Object>());
    }

    /**
     * Leaves on the device what an earlier session of the app stored (guide seen, account, password, and the
     * tokens the backend issued to this device), creating the user first when needed; returns the user's id.
     */
    protected static String storeLogin(String phone, String password) {
        if (backend.userIdByPhone(phone) == null) {
            backend.createUser(phone, password, "user" + phone.substring(7));
        }
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> login = backend.login(phone, password, DeviceUtils.getDeviceId(app));
        app.getSharedPreferences("Bluchat", 0).edit()
                .putBoolean("IS_NEWBIE_GUIDE_OPEN", true)
                .putString("username", phone)
                .putString("password", password)
                .putString("uid", (String) login.get("account"))
                .putString("token", (String) login.get("token"))
                .putString("token_timeout", (String) login.get("expiration"))
                .putString("IMtoken", (String) login.get("rongtoken"))
                .commit();
        return (String) login.get("account");
    }

    /** Starts the launcher with a stored login; it logs in by itself. */
    protected BluMainNewActivity startLoggedIn(String phone, String password) {
        storeLogin(phone, password);
        return Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
    }

    /** Idles the main looper (background threads work meanwhile) until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
