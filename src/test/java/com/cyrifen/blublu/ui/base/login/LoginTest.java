package com.cyrifen.blublu.ui.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /** From a fresh install: guide, welcome, Login; the form logs in and both screens close. */
    @Test
    public void logInWithPhone() {
        String uid = backend.createUser("13800000001", "secret1", "Ann");
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        GuideActivity guide = next(main, GuideActivity.class);
        guide.findViewById(R.id.guide_start).performClick();
        LoginRegisterActivity welcome = next(guide, LoginRegisterActivity.class);
        welcome.findViewById(R.id.lr_login).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.lr_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.lr_login_password)).setText("secret1");
        login.findViewById(R.id.lr_login_btn).performClick();
        waitUntil("login screen closes", () -> login.isFinishing());
        assertTrue(welcome.isFinishing());
        assertEquals(uid, main.getSharedPreferences("Bluchat", 0).getString("uid", ""));
    }
}
