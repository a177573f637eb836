/*
 * Tests the stranger profile reached by phone search: the avatar viewer, the relation settings and
 * report, the two-step add-friend flow with and without verification, and the daily request limit.
 * Both strangerProfile overloads seed the backend and the object store, log in and walk the search
 * path. They return the profile only once Lou's name is on it, so each test starts from a loaded
 * page. The prefix p gives each test its own pair of users; for example, 1380000600 yields
 * 13800006001 for me and 13800006002 for Lou.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepActivity;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StrangerTest extends AppTest {

    /** Logs in as me (phone p + "1") and opens the profile of stranger Lou (phone p + "2", with an avatar) found by phone. */
    private UnFriendDetailsActivity strangerProfile(String p) throws Exception {
        // The map is mutated by the overload, so each call gets a fresh one, along with zero
        // earlier requests.
        return strangerProfile(p, new HashMap<String, Object>(), 0);
    }

    /** As above, Lou with these extra fields, after me sent Lou `asked` friend requests. */
    private UnFriendDetailsActivity strangerProfile(String p, Map<String, Object> lou, int asked) throws Exception {
        String me = backend.createUser(p + "1", "secret1", "Me");
        // These puts overwrite any same keys the caller set, so callers pass only extra fields
        // such as privacy settings.
        lou.put("telphone", p + "2");
        lou.put("nickname", "Lou");
        lou.put("avatar", "avatar/lou.png");
        String louId = backend.createUser(lou, "secret2");
        // Each applyFriend call records one earlier request from me to Lou; tooManyRequests uses
        // five of them to reach the limit.
        for (int i = 0; i < asked; i++) {
            backend.applyFriend(me, louId, "hi");
        }
        // Lou's avatar key has to resolve to real image bytes, so the bundled default head PNG is
        // stored under it. The path is relative to the working directory.
        oss.putObject("avatar/lou.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_default_head.png")), "image/png");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(p + "1", "secret1");
        click(main.findViewById(R.id.pcenterAddFriend));
        FindFriendsActivity find = next(main, FindFriendsActivity.class);
        click(find.findViewById(R.id.find_friends_search));
        SearchActivity search = next(find, SearchActivity.class);
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText(p + "2");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("Lou found", () -> texts(search.findViewById(R.id.search_list)).contains("Lou"));
        tapText(search.findViewById(R.id.search_list), "Lou");
        UnFriendDetailsActivity profile = next(search, UnFriendDetailsActivity.class);
        // Waiting for Lou's name in the window shows the profile data has loaded, not just that
        // the activity started.
        waitUntil("Lou's profile", () -> texts(profile.getWindow().getDecorView()).contains("Lou"));
        return profile;
    }

    /** The full avatar; settings: the secret toggle is saved on the relation, a report is sent. */
    @Test
    public void avatarAndSettings() throws Exception {
        UnFriendDetailsActivity profile = strangerProfile("1380000600");
        // The ids are looked up by the phones the prefix produced: 1380000600 followed by 1 and by
        // 2.
        String me = backend.userIdByPhone("13800006001");
        String lou = backend.userIdByPhone("13800006002");
        click(profile.findViewById(R.id.unfriend_details_header));
        AvatorPhotoActivity photo = next(profile, AvatorPhotoActivity.class);
        // The photo page gets the stored object key as its url extra, not a full address.
        assertEquals("avatar/lou.png", photo.getIntent().getStringExtra("url"));
        waitUntil("avatar shown", () -> ((ImageView) photo.findViewById(R.id.avator_photo)).getDrawable() != null);

        click(profile.findViewById(R.id.unfriend_details_setting));
        UnFriendSettingsActivity settings = next(profile, UnFriendSettingsActivity.class);
        // The switch's knob sits at its left end.
        android.view.View toggle = settings.findViewById(R.id.friend_details_black_toggle);
        // Both coordinates are half the height, so for a 40 px high switch the touch lands at (20,
        // 20), near the left end where the knob sits.
        touch(toggle, toggle.getHeight() / 2f, toggle.getHeight() / 2f);
        // The relation may not exist until the toggle is saved, so null is checked before secret
        // is read; secret must become 1.
        waitUntil("secret saved", () -> backend.relationOf(me, lou) != null
                && ((Number) backend.relationOf(me, lou).get("secret")).intValue() == 1);
        click(settings.findViewById(R.id.friend_details_report));
        ReportActivity report = next(settings, ReportActivity.class);
        click(report.findViewById(R.id.tv_reason0));
        ((EditText) report.findViewById(R.id.et_report_content)).setText("Spam");
        click(report.findViewById(R.id.tv_confrim));
        // The wait is for any report document, and then the first one is checked.
        waitUntil("report sent", () -> !backend.documents("reports").isEmpty());
        Map<String, Object> sent = backend.documents("reports").get(0);
        assertEquals(me, sent.get("user_id"));
        // containsValue finds Lou's id and the text without tying them to field names, and the
        // document's toString becomes the failure message.
        assertTrue(sent.toString(), sent.containsValue(lou) && sent.containsValue("Spam"));
    }

    /** Say hello (the greeting edited), then step 2: remark and a label -> POST fris, then the label gets Lou. */
    @Test
    public void sayHelloAndAddFriend() throws Exception {
        UnFriendDetailsActivity profile = strangerProfile("1380000601");
        String me = backend.userIdByPhone("13800006011");
        String lou = backend.userIdByPhone("13800006012");
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("user_id", me);
        row.put("name", "Work");
        row.put("fris", new java.util.ArrayList<String>());
        // A label owned by me with an empty fris list; its id is kept to find this row after the
        // add.
        String work = backend.insert("rows", row);

        click(profile.findViewById(R.id.unfriend_details_add_friend));
        assertEquals("Hi, I'm Me", ((android.widget.TextView) profile.findViewById(R.id.unfriend_btn_say_hello)).getText().toString());
        click(profile.findViewById(R.id.unfriend_btn_say_hello));
        // the dialog brings the keyboard up after 200 ms, before a user can type
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        EditText hello = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.unfriend_dialog_edittext_say_hello);
        hello.setText("Hello Lou");
        // The dialog's next button, not the profile's add button, carries the edited greeting on
        // to step 2.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.unfriend_dialog_add_next));
        AddFriendSecondStepActivity step2 = next(profile, AddFriendSecondStepActivity.class);
        ((EditText) step2.findViewById(R.id.add_friend_edit_remark)).setText("Lou from work");
        waitUntil("labels listed", () -> texts(step2.findViewById(R.id.add_friend_group_list)).contains("Work"));
        tapText(step2.findViewById(R.id.add_friend_group_list), "Work");
        click(step2.findViewById(R.id.add_friend_confirm));
        // The backend is read only after step 2 finishes, since finishing marks the request as
        // done.
        waitUntil("step 2 done", () -> step2.isFinishing());
        Map<String, Object> relation = backend.relationOf(me, lou);
        // With verification on, the relation ends at state 2, while addWithoutVerification expects
        // 3; the greeting is stored as why.
        assertEquals(2, ((Number) relation.get("state")).intValue());
        assertEquals("Hello Lou", relation.get("why"));
        assertEquals("Lou from work", relation.get("remark"));
        // Only the Work row is checked, and its fris must hold exactly Lou's id.
        for (Map<String, Object> doc : backend.documents("rows")) {
            if (doc.get("_id").equals(work)) {
                assertEquals(Arrays.asList(lou), doc.get("fris"));
            }
        }
    }

    /** Lou needs no verification: step 2's request makes them friends at once (1207), and Lou joins the contacts page. */
    @Test
    public void addWithoutVerification() throws Exception {
        Map<String, Object> open = new HashMap<String, Object>();
        // A privacy.addVerify of 0 is the setting this test relies on to make step 2 add Lou at
        // once.
        open.put("privacy.addVerify", 0);
        UnFriendDetailsActivity profile = strangerProfile("1380000602", open, 0);
        click(profile.findViewById(R.id.unfriend_details_add_friend));
        // The first press shows the greeting and the second goes on to step 2, the same order
        // tooManyRequests uses.
        click(profile.findViewById(R.id.unfriend_details_add_friend));
        AddFriendSecondStepActivity step2 = next(profile, AddFriendSecondStepActivity.class);
        // With no dialog edit, the default greeting reaches step 2 as the message extra.
        assertEquals("Hi, I'm Me", step2.getIntent().getStringExtra("message"));
        click(step2.findViewById(R.id.add_friend_confirm));
        waitUntil("added", () -> step2.isFinishing());
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        // State 3 is the direct add, compared with 2 for a request that still needs verification.
        assertEquals(3, ((Number) backend.relationOf(backend.userIdByPhone("13800006021"), backend.userIdByPhone("13800006022")).get("state")).intValue());
        // The main activity is taken from its controller, because strangerProfile keeps no
        // reference to it.
        BluMainNewActivity main = mainController.get();
        click(main.findViewById(R.id.main_nav_contact));
        // The pause lets the pager reach the contacts page before the wait for Lou in its list.
        pass(500);
        waitUntil("Lou listed", () -> texts(main.findViewById(R.id.blu_other)).contains("Lou"));
    }

    /** The first press on add shows the greeting and scrolls down to it; nothing crashes meanwhile. */
    @Test
    public void addScrollsToGreeting() throws Exception {
        UnFriendDetailsActivity profile = strangerProfile("1380000604");
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        // Crashes on any thread are collected here, so a failure in a timer or background callback
        // shows up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ScrollView scroll = (ScrollView) profile.findViewById(R.id.scrollView);
        click(profile.findViewById(R.id.unfriend_details_add_friend));
        // 50 ms of real time too, as a timer counts it
        Thread.sleep(200);
        pass(500);
        // Comparing against the text of an empty list puts any collected throwables into the
        // failure message.
        assertEquals("[]", crashes.toString());
        // A positive scroll offset means the view moved down to the greeting.
        assertTrue(scroll.getScrollY() > 0);
    }

    /** After five requests today, the next step is refused with a message. */
    @Test
    public void tooManyRequests() throws Exception {
        // Five earlier requests put me at the limit, so the second press on add is refused.
        UnFriendDetailsActivity profile = strangerProfile("1380000603", new HashMap<String, Object>(), 5);
        click(profile.findViewById(R.id.unfriend_details_add_friend));
        click(profile.findViewById(R.id.unfriend_details_add_friend));
        // The refusal appears as a dialog holding the add-count error text.
        assertTrue(dialogTexts().contains(profile.getString(R.string.unfriend_addcount_err)));
        // No activity was started, so step 2 never opened.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
