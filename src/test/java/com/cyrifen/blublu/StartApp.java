package com.cyrifen.blublu;

import android.app.Activity;
import android.widget.EditText;

import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (not part of the test run; `mvn -B test -Dtest=StartApp`): boots the app from its manifest
 * (BluApplication, the launcher) against the backend, OSS and IM replacements, goes through the first screens as a
 * new user would (guide, welcome, Login with a demo account the backend holds) and prints what each screen shows.
 */
public class StartApp extends AppTest {
    private final StringBuilder shown = new StringBuilder();

    @Test
    public void start() {
        backend.createUser("13800138000", "demo123", "Demo");
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        show("launcher, fresh install", main);
        GuideActivity guide = next(main, GuideActivity.class);
        show("guide", guide);
        click(guide.findViewById(R.id.guide_start));
        LoginRegisterActivity welcome = next(guide, LoginRegisterActivity.class);
        show("welcome", welcome);
        click(welcome.findViewById(R.id.lr_login));
        LoginActivity login = next(welcome, LoginActivity.class);
        show("Log in", login);
        ((EditText) login.findViewById(R.id.lr_login_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.lr_login_password)).setText("demo123");
        click(login.findViewById(R.id.lr_login_btn));
        waitUntil("logged in", () -> login.isFinishing());
        waitUntil("newbie chat", () -> texts(main.getWindow().getDecorView()).contains("Blublu"));
        show("main pager, logged in as 13800138000 / demo123", main);
        System.out.println(shown);
    }

    private void show(String step, Activity screen) {
        shown.append("\n== ").append(step).append(": ").append(screen.getClass().getSimpleName()).append(" shows\n");
        for (String text : texts(screen.getWindow().getDecorView())) {
            shown.append("   ").append(text.replace('\n', ' ')).append('\n');
        }
    }
}
