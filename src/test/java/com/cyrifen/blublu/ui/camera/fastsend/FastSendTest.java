/*
 * Tests the recipient picker started from the camera's edit overlay. It covers picking from recent
 * chats, friends, search, the A-Z bar and labels; the 20-person limit on one-by-one picks; and
 * what is sent. Each test creates friends on the test backend, logs in, takes a photo, and builds
 * the picker from the intent main started for result. Sends to a few friends are checked per
 * friend in the IM log and OSS; the 22-pick send is checked as one msgconfigs document the server
 * fans out. The helpers find rows by their rendered text, so they only see what is on screen.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The recipient picker the edit overlay's send opens, and what it sends. */
public class FastSendTest extends AppTest {
    /**
     * Runs before every test: the camera page needs these permissions, and the sound a sent
     * message plays needs media info for the player.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The app's sounds (a sent message plays one).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** From the camera page: a photo, then the edit overlay's send; returns the recipient picker it opened for 236. */
    private static CameraSendActivity photoToSendScreen(BluMainNewActivity main) {
        click(main.findViewById(R.id.main_nav_camera));
        // Capture completes asynchronously, so this waits for the edited photo before pressing
        // send.
        waitUntil("photo in editor", () -> main.findViewById(R.id.camera_edit_image).isShown());
        click(main.findViewById(R.id.icon_camera2_send));
        // A short idle lets the start posted by the send click run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Robolectric does not launch the picker itself. The test reads the intent and request
        // code main used and builds the activity from that intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(236, started.requestCode);
        return Robolectric.buildActivity(CameraSendActivity.class, started.intent).setup().get();
    }

    private static ListView list(CameraSendActivity send) {
        // The ListView is the first child of the camera_send_listview container, not the container
        // itself.
        return (ListView) ((ViewGroup) send.findViewById(R.id.camera_send_listview)).getChildAt(0);
    }

    /** Taps the row of the picker showing name (scrolled to first). */
    private static void tapRow(CameraSendActivity send, String name) {
        // The first pass looks at adapter items, including rows not laid out, and scrolls to each
        // SendItem titled name, so the last match wins. The second pass sees only laid-out
        // children, hence the idle in between. If no visible row shows name, it throws with the
        // texts on screen.
        ListView list = list(send);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CameraSendContactsFragment.SendItem && name.equals(((CameraSendContactsFragment.SendItem) item).getTitle())) {
                list.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                shadowOf(Looper.getMainLooper()).idle();
                // Passes the row's adapter position, as a real tap would, to the list's item-click
                // listener.
                list.performItemClick(row, list.getPositionForView(row), 0);
                return;
            }
        }
        throw new AssertionError(name + " not shown: " + texts(list));
    }

    @Test
    public void pickRecipientsFromChatsFriendsAndLabels() {
        String me = backend.createUser("13800000201", "secret", "Ivy");
        // Zed sorts last, so the Z entry of the A-Z bar lies far from A.
        String[] names = {"Amy", "Bob", "Cal", "Dan", "Eli", "Fox", "Gus", "Hal", "Zed"};
        Map<String, String> ids = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            // Numbers "1380000021" + i give 13800000210 through 13800000218, none clashing with
            // the owner's 13800000201.
            ids.put(names[i], backend.createUser("1380000021" + i, "secret", names[i]));
            backend.addFriend(me, ids.get(names[i]));
        }
        Map<String, Object> label = new HashMap<>();
        label.put("user_id", me);
        label.put("name", "Work");
        label.put("fris", Arrays.asList(ids.get("Cal"), ids.get("Zed")));
        // A label row written straight to the backend: "Work", owned by me, with Cal and Zed as
        // members.
        backend.insert("rows", label);

        CameraSendActivity send = photoToSendScreen(startLoggedIn("13800000201", "secret"));
        ListView list = list(send);
        // "Blublu" is a recent chat and Amy a friend; both sections load asynchronously.
        waitUntil("recent chats and friends", () -> texts(list).contains("Blublu") && texts(list).contains("Amy"));
        TextView finish = (TextView) send.findViewById(R.id.camera_send_finish);
        assertEquals("Send (0)", finish.getText().toString());

        // The A-Z bar: Z brings Zed into view.
        View bar = send.findViewById(R.id.camera_send_listview_fast_scroll);
        // The bar is taken as 28 equal slots, and 26.5/28 of its height is the centre of the 27th,
        // where Z is expected. For a 560-pixel bar that is 530.
        float z = bar.getHeight() * 26.5f / 28;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point; x = 5 keeps the touch inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, z, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, z, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("Zed"));
        // Jumping to Z pushes Amy, at the top, out of the visible rows.
        assertTrue(!texts(list).contains("Amy"));

        // Search, pick from the result; then pick from the full list again.
        EditText search = (EditText) list.findViewById(R.id.camera_send_search);
        search.setText("Bo");
        waitUntil("search result", () -> !texts(list).contains("Amy") && texts(list).contains("Bob"));
        // A pick made on filtered results is kept after the filter clears, so Bob and Amy make 2.
        tapRow(send, "Bob");
        search.setText("");
        waitUntil("all again", () -> texts(list).contains("Amy"));
        tapRow(send, "Amy");
        assertEquals("Send (2)", finish.getText().toString());

        // A label: its members can be picked one by one.
        click(list.findViewById(R.id.camera_send_labels));
        // row returns null until the label list exists and shows the row, so waitUntil keeps
        // polling.
        waitUntil("labels", () -> row((RecyclerView) send.findViewById(R.id.label_list), "Work") != null);
        click(row((RecyclerView) send.findViewById(R.id.label_list), "Work"));
        waitUntil("label members", () -> row((RecyclerView) send.findViewById(R.id.label_details_list), "Zed") != null);
        RecyclerView members = (RecyclerView) send.findViewById(R.id.label_details_list);
        // Only the label's members are listed, and Amy is not one.
        assertEquals(null, row(members, "Amy"));
        click(row(members, "Zed"));
        // Bob, Amy and Zed: the count covers picks from every page together.
        assertEquals("Send (3)", finish.getText().toString());
        // The idle lets the adapter rebind, so the checkbox reflects the pick.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(members, "Zed").findViewById(R.id.camera_send_item_checkbox)).isChecked());
    }

    @Test
    public void upToTwentyGetThePhotoEach() throws Exception {
        String me = backend.createUser("13800000221", "secret", "Jo");
        String amy = backend.createUser("13800000222", "secret", "Amy");
        String bob = backend.createUser("13800000223", "secret", "Bob");
        backend.addFriend(me, amy);
        backend.addFriend(me, bob);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000221", "secret");
        CameraSendActivity send = photoToSendScreen(main);
        waitUntil("friends", () -> texts(list(send)).contains("Bob"));
        tapRow(send, "Amy");
        tapRow(send, "Bob");
        // Finishing closes the picker with RESULT_OK.
        click(send.findViewById(R.id.camera_send_finish));
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // Robolectric does not route the result back, so the test hands it to main, using the
        // picker's start intent.
        shadowOf(main).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), null);
        // Back on the Hi page.
        waitUntil("Hi page", () -> ((ViewPager) main.findViewById(R.id.bluMainPager)).getCurrentItem() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bluMainViewPagerNav).getVisibility());

        // Each friend gets the photo from OSS, to be seen for the editor's 5 seconds.
        for (String friend : new String[]{amy, bob}) {
            waitUntil("photo to " + friend, () -> sentTo(me, friend) != null);
            JSONObject content = new JSONObject((String) sentTo(me, friend).get("content"));
            // burnSecond is the viewing time the editor gives the photo: 5 seconds.
            assertEquals(5, content.getInt("burnSecond"));
            // The path in the message names an object actually uploaded to OSS, and it is not
            // empty.
            assertTrue(oss.object(content.getString("path")).length > 0);
        }
        // Their chats are listed on the Hi page, each with the photo's cover.
        View chats = main.findViewById(R.id.behavior_demo_recycler);
        waitUntil("chats listed", () -> texts(chats).contains("Amy") && texts(chats).contains("Bob"));
        BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        for (String friend : new String[]{amy, bob}) {
            // The conversation's address is a file path to the cover, written asynchronously, so
            // the test polls until it is a file.
            waitUntil("cover of " + friend, () -> new File(db.getOrCreateConversationInfo(friend).getAddress()).isFile());
        }
        // The send counter is kept per user under BLU_SEND_COUNT_ plus the uid and grows by one
        // per recipient: 2 here.
        waitUntil("send counter", () -> main.getSharedPreferences("Bluchat", 0).getInt("BLU_SEND_COUNT_" + me, 0) == 2);
    }

    @Test
    public void moreThanTwentyAskTheServerToFanOut() throws Exception {
        String me = backend.createUser("13800000231", "secret", "Kim");
        for (int i = 0; i < 21; i++) {
            // Friends FA to FU for i = 0 to 20. The phone numbers use long because 13800000240
            // exceeds Integer.MAX_VALUE (2147483647).
            backend.addFriend(me, backend.createUser(String.valueOf(13800000240L + i), "secret", "F" + (char) ('A' + i)));
        }
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000231", "secret");
        CameraSendActivity send = photoToSendScreen(main);
        waitUntil("friends", () -> texts(list(send)).contains("FA"));
        // Picked one by one, the 21st is refused.
        TextView finish = (TextView) send.findViewById(R.id.camera_send_finish);
        // Twenty taps are accepted; the 21st, on FU, only raises the toast.
        for (int i = 0; i < 21; i++) {
            tapRow(send, "F" + (char) ('A' + i));
        }
        assertEquals("Send (20)", finish.getText().toString());
        assertEquals("You can pick at most 20 people at a time", ShadowToast.getTextOfLatestToast());
        // Select all has no such limit.
        click(send.findViewById(R.id.camera_send_select_all));
        // Select all goes to 22, past the one-by-one limit.
        assertEquals("Send (22)", finish.getText().toString());
        click(finish);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        // One upload, one request: the server sends it to every friend.
        waitUntil("msgconfigs", () -> backend.documents("msgconfigs").size() == 1);
        Map<String, Object> config = backend.documents("msgconfigs").get(0);
        assertEquals("app:image", config.get("objectName"));
        Map<?, ?> content = (Map<?, ?>) config.get("content");
        // The content comes back as parsed JSON with numbers as doubles, so it is compared
        // numerically.
        assertEquals(5.0, ((Number) content.get("burnSecond")).doubleValue(), 0);
        assertTrue(oss.object((String) content.get("path")).length > 0);
        // The server's fan-out puts 21 messages from me in the IM log, one per friend.
        assertEquals(21, backend.imLog().stream().filter(m -> me.equals(m.get("senderUserId"))).count());
    }

    /** The picker's pages, gone while the friend list still loads, no longer wait for it. */
    @Test
    public void pagesGoneStopWaitingForFriends() {
        backend.createUser("13800000291", "secret", "Lee");
        CameraSendActivity send = photoToSendScreen(startLoggedIn("13800000291", "secret"));
        // Waits until the picker's list has its adapter, so contactsFragment and its helper are
        // set up.
        waitUntil("picker list", () -> list(send).getAdapter() != null);
        PhoneContactManager contacts = send.contactsFragment.contactHelper;
        contacts.reset();
        CameraSendLabelDetailsFragment details = CameraSendLabelDetailsFragment.newInstance(new LabelBean());
        // The label-details page is added and the label list is shown, so both pages named in tags
        // exist and register with the manager.
        send.addFragment(R.id.camera_send_layout, details);
        send.getSupportFragmentManager().executePendingTransactions();
        send.contactsFragment.showLabels(new ArrayList<LabelBean>());
        String[] tags = {"CameraSendLabelDetailsPresenter", "CameraSendConversationPresenter"};
        for (String tag : tags) {
            // While the pages exist, both are registered for the friend list's load.
            assertTrue(tag, listening(contacts, tag));
        }
        // Both fragments are removed in one transaction. executePendingTransactions makes the
        // removal finish before the checks below.
        send.getSupportFragmentManager().beginTransaction().remove(details).remove(send.contactsFragment).commit();
        send.getSupportFragmentManager().executePendingTransactions();
        for (String tag : tags) {
            assertFalse(tag, listening(contacts, tag));
        }
    }

    /** Whether the page of tag is registered for the friend list's load. */
    private static boolean listening(PhoneContactManager contacts, String tag) {
        // Reads the manager's private listeners field by reflection and calls its isRegistered
        // with the tag.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(contacts, "listeners"), "isRegistered",
                ReflectionHelpers.ClassParameter.from(String.class, tag));
    }

    /** The photo me sent to friend, as the IM relay holds it, or null. */
    private static Map<String, Object> sentTo(String me, String friend) {
        // Scans the IM log in order and returns the first app:image message from me to friend.
        // Returns null until the relay has it, so callers poll.
        for (Map<String, Object> m : backend.imLog()) {
            if (me.equals(m.get("senderUserId")) && friend.equals(m.get("targetId")) && "app:image".equals(m.get("objectName"))) {
                return m;
            }
        }
        return null;
    }

    /** The row of list showing text, or null. */
    private static View row(RecyclerView list, String text) {
        // The view may not be inflated yet. Null here lets waitUntil keep polling; only laid-out
        // children are searched.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
