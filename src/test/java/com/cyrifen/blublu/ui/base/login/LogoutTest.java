/*
 * Covers the ways a session ends: logging out from Settings, a kick by a login elsewhere, a
 * revoked token, a token the server holds as expired, and a token past its stored expiry that is
 * refreshed instead. Each test creates users on the test backend and reaches a main screen by
 * startLoggedIn, or by storeLogin plus a fresh launch. It then changes server-side state and waits
 * for main to start Login or for a request to succeed. link builds a profile deep link that makes
 * the running app send an authenticated request.
 */
package com.cyrifen.blublu.ui.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;

import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class LogoutTest extends AppTest {

    /** Settings, Log out: the IM disconnects, password and token are cleared, the login screen opens. */
    @Test
    public void logOutFromSettings() {
        backend.createUser("13800000021", "secret1", "Ivy");
        BluMainNewActivity main = startLoggedIn("13800000021", "secret1");
        click(main.findViewById(R.id.pcenterSettings));
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.findViewById(R.id.settings_exit));
        // Logging out asks for confirmation first; the positive button carries it out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        // The stored password becomes an empty string rather than being removed; a removed key
        // would return the null default and fail this check.
        assertEquals("", main.getSharedPreferences("Bluchat", 0).getString("password", null));
        // tokenBean is a private field of the main activity, read by reflection, so the in-memory
        // token is checked to be cleared too.
        assertEquals("", ((TokenBean) ReflectionHelpers.getField(main, "tokenBean")).getToken());
        // The login screen shows the account that just logged out.
        assertTrue(texts(login.getWindow().getDecorView()).contains("13800000021"));
        // No dialog remains, unlike the forced logouts below.
        assertTrue(dialogTexts().isEmpty());
    }

    /** A login on another device ends this one's IM session: the kicked-offline dialog, on the login screen. */
    @Test
    public void kickedOfflineByAnotherDevice() {
        backend.createUser("13800000022", "secret2", "Jon");
        BluMainNewActivity main = startLoggedIn("13800000022", "secret2");
        // A second login of the same account with another device id makes the IM side end this
        // session.
        backend.login("13800000022", "secret2", "another-device");
        // The kick arrives asynchronously; polling until main has started something avoids racing
        // next.
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your account was logged in on another device."));
    }

    /** A stored token the server no longer knows (401): its dialog, on the login screen. */
    @Test
    public void invalidTokenLeadsToLogin() {
        String uid = backend.createUser("13800000023", "secret3", "Kim");
        // storeLogin saves a login without a running main screen, so after the revoke the launch
        // below starts with a token the server rejects.
        storeLogin("13800000023", "secret3");
        backend.revokeTokens(uid);
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your login is no longer valid. Please log in again."));
    }

    /** A token the server holds as expired (1121) while the app counts it valid: its dialog, on the login screen. */
    @Test
    public void expiredTokenLeadsToLogin() {
        String uid = backend.createUser("13800000027", "secret7", "Kay");
        String other = backend.createUser("13800000024", "secret4", "Lea");
        BluMainNewActivity main = startLoggedIn("13800000027", "secret7");
        backend.expireTokens(uid);
        // A profile deep link makes the running app send a request with the expired token, which
        // brings up the dialog.
        mainController.newIntent(link(other));
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your login has expired. Please log in again."));
    }

    /** A stored token past its expiry is refreshed with the stored account before a request, which goes through. */
    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        backend.createUser("13800000025", "secret5", "Max");
        String other = backend.createUser("13800000026", "secret6", "Ned");
        // Tokens issued while the lifetime is 1 second expire almost at once. The finally block
        // puts back 7200 seconds even if storeLogin throws, so later logins get normal tokens.
        backend.setTokenLifetimeSeconds(1);
        try {
            storeLogin("13800000025", "secret5");
        } finally {
            backend.setTokenLifetimeSeconds(7200);
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Bluchat", 0);
        String expired = prefs.getString("token", "");
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // token_timeout is stored as "yyyy-MM-dd HH:mm:ss" in UTC. Parsing it with a UTC formatter
        // gives epoch milliseconds that can be compared with System.currentTimeMillis whatever the
        // local zone is.
        long expiry = utc.parse(prefs.getString("token_timeout", "")).getTime();
        // Waits on the real clock so the stored token is truly past its expiry before the app
        // starts.
        waitUntil("stored token past its expiry", () -> System.currentTimeMillis() >= expiry);

        ActivityController<BluMainNewActivity> app = Robolectric.buildActivity(BluMainNewActivity.class).setup();
        app.newIntent(link(other));
        // The not-a-friend prompt shows that the profile request succeeded.
        waitUntil("profile of the linked user", () -> dialogTexts().contains("Ned is not your friend yet. Add them?"));
        // The in-memory token differs from the stored expired one, so a refresh took place.
        assertNotEquals(expired, ((TokenBean) ReflectionHelpers.getField(app.get(), "tokenBean")).getToken());
        // No Login screen was started along the way.
        assertNull(shadowOf(app.get()).getNextStartedActivity());
    }

    /**
     * An ACTION_VIEW intent for a profile page with an empty bluid and the given uid. Passing it
     * to newIntent makes the app request that user's profile.
     */
    private static Intent link(String uid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://api2.chatapp.example/html/qr/profile/index.html?bluid=&uid=" + uid));
    }
}
