package com.cyrifen.blublu.ui.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals("", main.getSharedPreferences("Bluchat", 0).getString("password", null));
        assertEquals("13800000021", ((android.widget.EditText) login.findViewById(R.id.lr_login_username)).getText().toString());
        assertTrue(dialogTexts().isEmpty());
    }

    /** A login on another device ends this one's IM session: the kicked-offline dialog, on the login screen. */
    @Test
    public void kickedOfflineByAnotherDevice() {
        backend.createUser("13800000022", "secret2", "Jon");
        BluMainNewActivity main = startLoggedIn("13800000022", "secret2");
        backend.login("13800000022", "secret2", "another-device");
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your account was logged in on another device."));
    }

    /**
     * A stored token the server no longer knows (401): its dialog on the login screen; logged in again there, a
     * token the server holds as expired (1121) shows the other dialog.
     */
    @Test
    public void invalidOrExpiredTokenLeadsToLogin() {
        String uid = backend.createUser("13800000023", "secret3", "Kim");
        String other = backend.createUser("13800000024", "secret4", "Lea");
        storeLogin("13800000023", "secret3");
        backend.revokeTokens(uid);
        ActivityController<BluMainNewActivity> app = Robolectric.buildActivity(BluMainNewActivity.class).setup();
        BluMainNewActivity main = app.get();
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your login is no longer valid. Please log in again."));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).clearNextStartedActivities();

        ((EditText) login.findViewById(R.id.lr_login_password)).setText("secret3");
        click(login.findViewById(R.id.lr_login_btn));
        waitUntil("logged in again", () -> login.isFinishing());
        backend.expireTokens(uid);
        app.newIntent(link(other));
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertTrue(dialogTexts().contains("Your login has expired. Please log in again."));
    }

    /** A token past its expiry is refreshed with the stored account before a request, which then goes through. */
    @Test
    public void expiredTokenIsRefreshed() {
        backend.createUser("13800000025", "secret5", "Max");
        backend.createUser("13800000026", "secret6", "Ned");
        String other = backend.userIdByPhone("13800000026");
        backend.setTokenLifetimeSeconds(1);
        BluMainNewActivity main;
        try {
            main = startLoggedIn("13800000025", "secret5");
        } finally {
            backend.setTokenLifetimeSeconds(7200);
        }
        TokenBean token = ReflectionHelpers.getField(main, "tokenBean");
        String expired = token.getToken();
        waitUntil("token past its expiry", () -> System.currentTimeMillis() >= token.getExpireTime());
        mainController.newIntent(link(other));
        waitUntil("profile of the linked user", () -> dialogTexts().contains("Ned is not your friend yet. Add them?"));
        assertNotEquals(expired, token.getToken());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Intent link(String uid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://api2.chatapp.example/html/qr/profile/index.html?bluid=&uid=" + uid));
    }
}
