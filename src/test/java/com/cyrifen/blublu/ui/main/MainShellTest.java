package com.cyrifen.blublu.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.telviza.widget.highlightguide.HighlightGuide;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.telviza.widget.highlightguide.view.HighlightLayer;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

public class MainShellTest extends AppTest {

    /** The nav buttons switch the three pages; the Hi badge counts unread media; back closes overlays, then moves the task back. */
    @Test
    public void pagerNavBadgeAndBack() {
        String ann = backend.createUser("13800000101", "secret1", "Ann");
        String bob = backend.createUser("13800000102", "secret2", "Bob");
        backend.addFriend(ann, bob);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000101", "secret1");
        friendsLoaded(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.bluMainPager);
        View nav = main.findViewById(R.id.bluMainViewPagerNav);
        assertEquals(1, pager.getCurrentItem());
        tap(main.findViewById(R.id.main_nav_hi_layout));
        assertEquals(0, pager.getCurrentItem());
        tap(main.findViewById(R.id.main_nav_contact));
        assertEquals(2, pager.getCurrentItem());
        tap(main.findViewById(R.id.main_nav_camera));
        assertEquals(1, pager.getCurrentItem());

        TextView unread = (TextView) main.findViewById(R.id.main_nav_unread);
        waitUntil("the newbie videos counted", () -> "3".equals(unread.getText().toString()));
        sendPhoto(bob, ann, "chat/bob/1.jpg", 3, "r");
        sendPhoto(bob, ann, "chat/bob/2.jpg", 3, "r");
        waitUntil("two more unread", () -> "5".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);

        tap(main.findViewById(R.id.main_nav_hi_layout));
        waitUntil("Bob's cell", () -> hiCell(main, "Bob") != null);
        click(hiCell(main, "Bob"));
        waitUntil("preview over the chat", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() == View.VISIBLE
                && nav.getVisibility() == View.GONE);
        back(main);
        assertEquals(View.GONE, main.findViewById(R.id.messagePreviewLayout).getVisibility());
        assertEquals(View.GONE, nav.getVisibility());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        back(main);
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Ends once the photo shown has burned (its countdown would otherwise end in the next test).
        waitUntil("photo burned", () -> imMessages(bob).size() == 1);
    }

    /** Photos that come while the Contacts page is shown are listed on the Hi page when it is shown again. */
    @Test
    public void photosOnContactsPageListedOnHi() {
        String ann = backend.createUser("13800000151", "secret1", "Ann");
        String bob = backend.createUser("13800000152", "secret2", "Bob");
        String carol = backend.createUser("13800000153", "secret3", "Carol");
        backend.addFriend(ann, bob);
        backend.addFriend(ann, carol);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000151", "secret1");
        friendsLoaded(main);
        tap(main.findViewById(R.id.main_nav_contact));
        sendPhoto(bob, ann, "chat/bob/c.jpg", 3, "r");
        sendPhoto(carol, ann, "chat/carol/c.jpg", 3, "r");
        RecyclerView hi = (RecyclerView) main.findViewById(R.id.behavior_demo_recycler);
        waitUntil("both listed and downloaded", () -> hi.getAdapter().getItemCount() == 4
                && imMessages(bob).get(0).getReceivedStatus().isDownload() && imMessages(carol).get(0).getReceivedStatus().isDownload());
        tap(main.findViewById(R.id.main_nav_hi_layout));
        waitUntil("Bob's and Carol's cells", () -> hiCell(main, "Bob") != null && hiCell(main, "Carol") != null);
    }

    /**
     * After the login: the user's database and the IM database are open, OSS is set up, the IM connected, the newbie
     * chat holds its three help videos and the guide shows its first steps, once.
     */
    @Test
    public void firstLoginStartupAndGuideOnce() {
        String ann = backend.createUser("13800000111", "secret1", "Ann");
        ReflectionHelpers.setStaticField(OssManager.class, "client", null);
        BluMainNewActivity main = startLoggedIn("13800000111", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new File(app.getFilesDir(), "cyrifen_db/" + ann + "/Blublu-db").exists());
        assertTrue(new File(app.getFilesDir(), "RONG_APP_KEY_PLACEHOLDER/" + ann + "/storage").exists());
        assertNotNull(OssManager.getClient());
        List<Message> newbie = imMessages("Blublu_888888");
        assertEquals(3, newbie.size());
        assertEquals("appres/help/bluchat_hi.mp4", ((VideoMessage) newbie.get(0).getContent()).getPath());
        // The error table the server gives replaces the bundled texts.
        ErrorMessageMapper errors = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "presenter"), "errorMapper");
        waitUntil("server's error table", () -> "手机号未注册".equals(errors.getMessage(1000)));

        // Step 1 points at the Hi button; a tap on it opens the Hi page, where step 2 points at the newbie chat.
        View step1 = guide(main, "Your conversations are here");
        assertNotNull(step1);
        click(step1);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.bluMainPager)).getCurrentItem());
        assertEquals(null, guide(main, "Your conversations are here"));
        waitUntil("step 2", () -> guide(main, "Tap to see what was sent to you") != null);
        click(highlight(guide(main, "Tap to see what was sent to you")));
        assertEquals(null, guide(main, "Tap to see what was sent to you"));
        SharedPreferences prefs = app.getSharedPreferences("Bluchat", 0);
        assertTrue(prefs.getBoolean("GUIDE_STEP1", false));
        assertTrue(prefs.getBoolean("GUIDE_STEP2", false));

        // Once seen, a new conversation on the Hi page shows no guide again.
        String bob = backend.createUser("13800000112", "secret2", "Bob");
        sendPhoto(bob, ann, "chat/bob/g.jpg", 3, "r");
        waitUntil("Bob's conversation listed", () -> hiCell(main, "New") != null && hiCell(main, "New") != hiCell(main, "Blublu"));
        assertEquals(null, guide(main, "Tap to see what was sent to you"));
        assertEquals(3, imMessages("Blublu_888888").size());
    }

    /** An hourly alarm reports the counts of media sent and received to the user's record, then starts them again. */
    @Test
    public void hourlyCountsReported() throws Exception {
        String ann = backend.createUser("13800000131", "secret1", "Ann");
        String bob = backend.createUser("13800000132", "secret2", "Bob");
        backend.addFriend(ann, bob);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000131", "secret1");
        SharedPreferences prefs = main.getSharedPreferences("Bluchat", 0);
        sendPhoto(bob, ann, "chat/bob/h1.jpg", 3, "r");
        sendPhoto(bob, ann, "chat/bob/h2.jpg", 3, "r");
        waitUntil("two received", () -> prefs.getInt("BLU_RECEIVE_COUNT_" + ann, 0) == 2);

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
        alarm.operation.send();
        waitUntil("counts reported", () -> ((Number) backend.user(ann).get("recv")).intValue() == 2);
        waitUntil("counts restarted", () -> prefs.getInt("BLU_RECEIVE_COUNT_" + ann, -1) == 0);
        // Ends once the photos are in (their notice would otherwise come into the next test).
        waitUntil("photos downloaded", () -> imMessages(bob).size() == 2
                && imMessages(bob).get(0).getReceivedStatus().isDownload() && imMessages(bob).get(1).getReceivedStatus().isDownload());
    }

    /** Without the storage permission, a new picture in the media store (a screenshot?) asks for it. */
    @Test
    public void mediaChangeAsksForStorage() {
        backend.createUser("13800000141", "secret1", "Ann");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000141", "secret1");
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitUntil("storage asked", () -> dialogTexts().contains("需要读取存储卡，请允许存储权限"));
    }

    /** A guide tip placed at the anchor's top left (every margin 0, as its layout has them) is shown. */
    @Test
    public void guideTipAtTopLeftShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(screen);
        screen.setContentView(anchor);
        new HighlightGuide(screen).anchor(anchor).addHighlight(anchor, R.layout.guide_step8, new PositionCallback() {
            @Override
            public void getPosition(float rightMargin, float bottomMargin, RectF rect, HighlightGuide.Margins margins) {
            }
        }, new HighlightShape(false)).show();
        pass(20);
        assertNotNull(find(screen.getWindow().getDecorView(), screen.getString(R.string.main_guide_step8)));
    }

    /** A tap, and the frames the pager's scroll to the new page takes. */
    private static void tap(View view) {
        click(view);
        ViewPager pager = (ViewPager) view.getRootView().findViewById(R.id.bluMainPager);
        for (int frame = 0; frame < 60; frame++) {
            pass(16);
            pager.computeScroll();
        }
    }

    private static void back(BluMainNewActivity main) {
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitUntil("back handled", () -> true);
    }

    /** The shown guide layer holding text, or null. */
    private static View guide(BluMainNewActivity main, String text) {
        return find(main.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof HighlightLayer && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tappable highlight of a guide layer. */
    private static View highlight(View layer) {
        for (int i = 0; i < ((ViewGroup) layer).getChildCount(); i++) {
            View child = ((ViewGroup) layer).getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return null;
    }
}
