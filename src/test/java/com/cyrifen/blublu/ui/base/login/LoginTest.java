/*
 * Walks a fresh install from the launcher through the guide and welcome screens to Login, fills
 * the form, and checks what a login stores, which screens close and which dialogs appear.
 * openLogin keeps the launcher and welcome activities in fields so tests can inspect them once the
 * flow is over. submit sets both fields before pressing the button, so each call replaces the
 * previous input.
 */
package com.cyrifen.blublu.ui.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {
    /**
     * Set by openLogin; its preferences and view tree show the logged-in state.
     */
    private BluMainNewActivity main;
    /**
     * Set by openLogin so a test can check that welcome finishes along with Login.
     */
    private LoginRegisterActivity welcome;

    /** Fresh install: launcher, guide, welcome, Login. */
    private LoginActivity openLogin() {
        main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        // Each next call takes the activity the previous one started, so these taps must happen in
        // this order.
        GuideActivity guide = next(main, GuideActivity.class);
        click(guide.findViewById(R.id.guide_start));
        welcome = next(guide, LoginRegisterActivity.class);
        click(welcome.findViewById(R.id.lr_login));
        return next(welcome, LoginActivity.class);
    }

    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.lr_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.lr_login_password)).setText(password);
        click(login.findViewById(R.id.lr_login_btn));
    }

    /** The phone is pre-checked, the login stored, the main screen logged in; login and welcome close. */
    @Test
    public void logInWithPhone() {
        String uid = backend.createUser("13800000011", "secret1", "Ann");
        LoginActivity login = openLogin();
        submit(login, "13800000011", "secret1");
        // The login goes to the backend asynchronously, so the test polls instead of asserting at
        // once.
        waitUntil("login screen closes", () -> login.isFinishing());
        assertTrue(welcome.isFinishing());
        // Preferences file "Bluchat" (mode 0) holds the uid that createUser returned, so the
        // stored uid comes from the server.
        assertEquals(uid, main.getSharedPreferences("Bluchat", 0).getString("uid", ""));
        assertEquals("13800000011", main.getSharedPreferences("Bluchat", 0).getString("username", ""));
        // The newbie chat "Blublu" is listed only after the main screen loads chats for the new
        // session.
        waitUntil("newbie chat listed", () -> texts(main.getWindow().getDecorView()).contains("Blublu"));
    }

    /** A BluID needs no pre-check; a blank or short password is refused at once; then the right one logs in. */
    @Test
    public void formRefusesBadPasswordThenLogsInWithBluId() {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("nickname", "Gus");
        fields.put("bluid", "gus2024");
        backend.createUser(fields, "secret7");
        LoginActivity login = openLogin();

        // Five characters fail the local 6-20 length check, so the dialog is asserted without
        // waiting for any server reply.
        submit(login, "gus2024", "12345");
        assertTrue(dialogTexts().contains("The password must be 6-20 characters."));
        ShadowDialog.getLatestDialog().dismiss();
        // Three spaces count as blank, so the empty-input message wins over the length message.
        submit(login, "gus2024", "   ");
        assertTrue(dialogTexts().contains("Enter your account and password."));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(login.isFinishing());

        submit(login, "gus2024", "secret7");
        waitUntil("login screen closes", () -> login.isFinishing());
    }

    /** An unknown phone shows the server's message; a wrong password (1108) offers to find the password. */
    @Test
    public void failuresShowServerMessageOrFindPassword() {
        backend.createUser("13800000012", "secret2", "Hal");
        LoginActivity login = openLogin();

        // This number was never created, so the backend refuses it and its own message text is
        // shown unchanged.
        submit(login, "13800000099", "secret2");
        waitUntil("server message", () -> dialogTexts().contains("手机号未注册"));
        ShadowDialog.getLatestDialog().dismiss();

        submit(login, "13800000012", "wrong-password");
        waitUntil("find password offer", () -> dialogTexts().contains("Login failed. Find your password?"));
        // btn_pos is the dialog's positive button. Accepting opens find-password on top of Login,
        // which stays open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        next(login, FindPassword_step1Activity.class);
        assertFalse(login.isFinishing());
    }
}
