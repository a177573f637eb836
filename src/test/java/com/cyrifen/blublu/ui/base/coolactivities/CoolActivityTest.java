/*
 * Logs a user in on the test backend, opens the games screen and lets the main looper run. It then
 * reads the URL its guide web view last loaded, checking the exact URL built on the backend's base
 * URL and the body the backend serves for it.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.BluWebviewProgress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoolActivityTest extends AppTest {

    /** The games screen opened without a game shows the challenge page from the game host, which serves it. */
    @Test
    public void challengePageWithoutAGame() {
        backend.createUser("13800005001", "secret1", "Ivo");
        startLoggedIn("13800005001", "secret1");
        CoolActivity games = Robolectric.buildActivity(CoolActivity.class).setup().get();
        // The load is posted to the main looper, so before this idle no URL has been loaded yet.
        shadowOf(Looper.getMainLooper()).idle();
        WebView guide = ((BluWebviewProgress) games.findViewById(R.id.bluWebviewProgressGuid)).getWebviewBlu();
        String url = shadowOf(guide).getLastLoadedUrl();
        // Path and query values are fixed, so any change in how the screen builds the URL fails
        // here.
        assertEquals(backend.baseUrl() + "/html/games/challenge/battle.html?detailId=59b648dc5d4df12c0a134dc6&isFirst=0", url);
        assertEquals("200 Challenge", served(url));
    }
}
