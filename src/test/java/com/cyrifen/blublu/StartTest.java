/*
 * Drives the app's first screens under Robolectric against AppTest's backend replacement. A fresh
 * install leads from the launcher through the guide to the welcome screen and its register and
 * login buttons. A stored login skips all of these and connects the IM. A profile link opens a
 * friend alert or an add-friend prompt, depending on the friendship the backend holds. The tests
 * that log in create their users and friendships in the backend first, because login and link
 * handling look them up there.
 */
package com.cyrifen.blublu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.register_new.RegisterActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {
    @Test
    public void freshInstallShowsGuideThenWelcome() {
        // No preferences are stored yet, so the launcher starts the guide rather than the main
        // pager.
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        GuideActivity guide = next(main, GuideActivity.class);
        assertTrue(texts(guide.getWindow().getDecorView()).contains("Snap, send and chat with your friends."));
        click(guide.findViewById(R.id.guide_start));
        // Pressing start finishes the guide, so going back from the welcome screen does not return
        // to it.
        assertTrue(guide.isFinishing());
        LoginRegisterActivity welcome = next(guide, LoginRegisterActivity.class);
        // Both buttons are pressed on the same welcome screen, so the register click must leave it
        // open for the login click that follows.
        click(welcome.findViewById(R.id.lr_register));
        next(welcome, RegisterActivity.class);
        click(welcome.findViewById(R.id.lr_login));
        next(welcome, LoginActivity.class);
    }

    @Test
    public void storedTokenLogsInByItself() {
        String uid = backend.createUser("13800000002", "secret2", "Bob");
        BluMainNewActivity main = startLoggedIn("13800000002", "secret2");
        // Logged in: nothing asks for a login, the pager shows the camera page, the IM connected.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.bluMainPager)).getCurrentItem());
        // The uid saved under "uid" in the "Bluchat" preferences must be the one the backend
        // created, which shows the login result was stored.
        assertEquals(uid, main.getSharedPreferences("Bluchat", 0).getString("uid", ""));
        // The IM connection brought in the newbie chat, listed on the Hi page.
        waitUntil("newbie chat listed", () -> texts(main.getWindow().getDecorView()).contains("Blublu"));
    }

    @Test
    public void profileLinkOpensThatUser() {
        String me = backend.createUser("13800000003", "secret3", "Cat");
        String friend = backend.createUser("13800000004", "secret4", "Dan");
        String stranger = backend.createUser("13800000005", "secret5", "Eve");
        backend.addFriend(me, friend);

        // Here the link arrives as the launcher's start intent; further down it arrives through
        // newIntent while the app is running.
        startLoggedIn("13800000003", "secret3", link(friend));
        // Dan is already a friend, so the app shows an alert instead of an add prompt.
        waitUntil("friend alert", () -> dialogTexts().contains("Dan is already your friend."));
        ShadowDialog.getLatestDialog().dismiss();

        BluMainNewActivity main = mainController.get();
        // The app is running: the link reaches the same screen.
        mainController.newIntent(link(stranger));
        waitUntil("stranger dialog", () -> dialogTexts().contains("Eve is not your friend yet. Add them?"));
        // Accepting the add prompt starts the stranger's details screen from the main activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        UnFriendDetailsActivity details = next(main, UnFriendDetailsActivity.class);
        waitUntil("stranger profile", () -> texts(details.getWindow().getDecorView()).contains("Eve"));
    }

    /**
     * Builds a view intent that carries the uid as a query parameter and leaves the bluid
     * parameter empty.
     */
    private static Intent link(String uid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://api2.chatapp.example/html/qr/profile/index.html?bluid=&uid=" + uid));
    }
}
