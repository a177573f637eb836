/*
 * Exercises the main activity's Hi page, preview and camera-page chat against the test backend and
 * its IM relay. It covers listing a received photo with its cover, deleting a conversation, paging
 * the preview until media is burned, and reporting screenshots to a photo's sender. It also covers
 * the chat's received and sent row states and the notice for someone who is not a friend. Each
 * test creates two users with their own phone numbers and logs in the first through start. start
 * marks guides seen, waits for friends to load and opens the Hi tab. Most tests then have the
 * other user send messages through backend helpers, and poll with waitUntil for the result. Two
 * private helpers read the last sent row's icon and check that every message from a target has
 * been downloaded.
 */
package com.cyrifen.blublu.ui.main.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.ui.camera.CameraPreviewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.function.im.RongDbControl;
import com.telviza.base.baseutil.ScreenshotHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ConversationTest extends AppTest {

    /** Hi page: a received photo's cell with its count and cover; a long press deletes it; the header opens the profile. */
    @Test
    public void hiPageListsDeletesAndOpensProfile() {
        String ann = backend.createUser("13800000201", "secret1", "Ann");
        String bob = backend.createUser("13800000202", "secret2", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = start("13800000201");
        assertEquals(View.GONE, main.findViewById(R.id.tv_net_state).getVisibility());
        sendPhoto(bob, ann, "chat/bob/pic1.jpg", 2, "r1");
        waitUntil("Bob's new photo listed", () -> hiCell(main, "Bob") != null && texts(hiCell(main, "Bob")).contains("New"));
        // The cell's texts, in order, are the unread count 1, the sender's name and the New tag;
        // the list's toString gives the bracketed form.
        assertEquals("[1, Bob, New]", texts(hiCell(main, "Bob")).toString());
        // The cover: the photo's blurred copy kept for the conversation.
        File covers = new File(DownloadPathHelper.getInstance().getDirectory(main, DownloadPathHelper.PathType.CHAT_COVER));
        // Exactly one file must show up in the CHAT_COVER directory. list returns null while the
        // directory does not exist yet, hence that check first.
        waitUntil("cover kept", () -> covers.list() != null && covers.list().length == 1);

        // A long press opens a confirm dialog. Its positive button must remove both the cell and
        // the conversation in the IM store, read through main's private rongDbControl field.
        hiCell(main, "Bob").performLongClick();
        assertTrue(dialogTexts().contains("Delete conversation"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil("Bob's cell gone", () -> hiCell(main, "Bob") == null);
        assertTrue(ReflectionHelpers.<RongDbControl>getField(main, "rongDbControl").getConversationsByTarget(bob).isEmpty());

        // The conversation header starts PCenterActivity, which next takes as the next started
        // screen.
        click(main.findViewById(R.id.conversation_header));
        next(main, PCenterActivity.class);
    }

    /** The preview pages through an invite, a photo and a video with their countdowns; then they are read and burned. */
    @Test
    public void previewPagesAndBurns() {
        String ann = backend.createUser("13800000211", "secret1", "Ann");
        String carol = backend.createUser("13800000212", "secret2", "Carol");
        BluMainNewActivity main = start("13800000211");
        // The backend answers Ann's request with 0 and Carol's request back with 1207. The wait
        // then only needs a cell for Carol on Ann's Hi page.
        assertEquals(0, backend.applyFriend(ann, carol, ""));
        assertEquals(1207, backend.applyFriend(carol, ann, ""));
        waitUntil("Carol's invite listed", () -> hiCell(main, "Carol") != null);
        sendPhoto(carol, ann, "chat/carol/p.jpg", 1, "r2");
        oss.putObject("chat/carol/v.mp4", new byte[]{0, 0, 0, 24}, "video/mp4");
        // The video's thumbnail key reuses the photo's bytes from OSS so it is a decodable image;
        // the mp4 body is only four bytes.
        oss.putObject("chat/carol/v.jpg", oss.object("chat/carol/p.jpg"), "image/jpeg");
        backend.sendIm(carol, ann, "app:video", "{\"path\":\"chat/carol/v.mp4\",\"thumbnail\":\"chat/carol/v.jpg\",\"duration\":2,\"receiptId\":\"r3\"}");
        // The invite, the photo and the video make the cell's count 3. downloaded also requires
        // every message from Carol to report its download done.
        waitUntil("Carol's media downloaded", () -> texts(hiCell(main, "Carol")).contains("3") && downloaded(carol));
        String photos = DownloadPathHelper.getInstance().getDirectory(main, DownloadPathHelper.PathType.PHOTO_FROM);
        String videos = DownloadPathHelper.getInstance().getDirectory(main, DownloadPathHelper.PathType.VIDEO_FROM);
        // Downloaded files are named by the last segment of their keys. The names are appended
        // straight to getDirectory's result, so that result must end in a separator.
        assertTrue(new File(photos + "p.jpg").exists() && new File(videos + "v.mp4").exists());

        click(hiCell(main, "Carol"));
        waitUntil("preview shown", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() == View.VISIBLE);
        RecyclerView pages = (RecyclerView) main.findViewById(R.id.camera_preview_list);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Scrolls to pages 1 and 2 one at a time, passing 1000 ms after each so that page's
        // countdown runs. After the last page the preview closes on its own.
        for (int page = 1; page < 3; page++) {
            pages.smoothScrollToPosition(page);
            pass(1000);
        }
        waitUntil("preview closed", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() != View.VISIBLE);
        // Burning must empty Carol's messages in the IM store and delete the photo, its thumbnail
        // copy and the video file.
        waitUntil("none unread", () -> imMessages(carol).isEmpty());
        assertFalse(new File(photos + "p.jpg").exists());
        assertFalse(new File(photos + "p_thumb.jpg").exists());
        assertFalse(new File(videos + "v.mp4").exists());

        // The chat was opened behind the preview; back leaves it for the Hi page, where nothing is new.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back leaves Carol's cell showing only her name. A second tap on the cell opens the chat,
        // hiding the navigation, and does not reopen the preview.
        waitUntil("Carol's cell read", () -> texts(hiCell(main, "Carol")).equals(Arrays.asList("Carol")));
        click(hiCell(main, "Carol"));
        waitUntil("chat opened", () -> main.findViewById(R.id.bluMainViewPagerNav).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.messagePreviewLayout).getVisibility());
    }

    /** A screenshot taken while a photo is previewed is reported to its sender. */
    @Test
    public void screenshotDuringPreviewTellsSender() {
        String ann = backend.createUser("13800000221", "secret1", "Ann");
        String bob = backend.createUser("13800000222", "secret2", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = start("13800000221");
        // The read permission lets the screenshot watcher query MediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        sendPhoto(bob, ann, "chat/bob/secret.jpg", 5, "r9");
        waitUntil("Bob's new photo listed", () -> hiCell(main, "Bob") != null && texts(hiCell(main, "Bob")).contains("New"));
        click(hiCell(main, "Bob"));
        waitUntil("preview shown", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() == View.VISIBLE);

        // One row for a screenshot added now; date_added is in seconds, hence the division by
        // 1000.
        MatrixCursor screenshots = new MatrixCursor(new String[]{"_data", "_display_name", "date_added"});
        screenshots.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", "Screenshot_1.png",
                System.currentTimeMillis() / 1000});
        // Every query to the media authority returns that cursor. The change notification on the
        // external images URI then makes the watcher query it while the preview is open.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return screenshots; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Takes the first app:screenshoot message sent by Ann and passes only if it targets Bob
        // and carries receipt r9. The loop returns on that first match, so any later one is never
        // looked at.
        waitUntil("screenshot message sent", () -> {
            for (Map<String, Object> m : backend.imLog()) {
                if ("app:screenshoot".equals(m.get("objectName")) && ann.equals(m.get("senderUserId"))) {
                    return bob.equals(m.get("targetId")) && String.valueOf(m.get("content")).contains("r9");
                }
            }
            return false;
        });
        // The previewed photo is still burned after the report.
        waitUntil("photo burned", () -> imMessages(bob).isEmpty());
    }

    /** The preview screen reports a screenshot the watcher finds to the sender of the photo shown. */
    @Test
    public void previewScreenReportsScreenshot() {
        String ann = backend.createUser("13800000261", "secret1", "Ann");
        String bob = backend.createUser("13800000262", "secret2", "Bob");
        backend.addFriend(ann, bob);
        start("13800000261");
        // The preview activity is built on its own. The event tells it that Bob's photo with
        // receipt r8 is shown, and sending MSG_SCREENSHOT to its private screenshotHandler takes
        // the screenshot path without any MediaStore change.
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        // What a page posts when Bob's photo shows on it.
        preview.onMediaMessagePreview(new MediaMessagePreviewEvent(Conversation.ConversationType.PRIVATE, bob, 1, "r8", 5, null, null, 0));
        ReflectionHelpers.<Handler>getField(preview, "screenshotHandler").sendEmptyMessage(ScreenshotHelper.MSG_SCREENSHOT);
        waitUntil("screenshot message sent", () -> backend.imLog().stream().anyMatch(m -> "app:screenshoot".equals(m.get("objectName"))
                && bob.equals(m.get("targetId")) && String.valueOf(m.get("content")).contains("r8")));
    }

    /** The chat view on the camera page: its header leads to the friend's details, received rows show their state. */
    @Test
    public void chatViewHeaderAndRows() {
        String ann = backend.createUser("13800000231", "secret1", "Ann");
        String bob = backend.createUser("13800000232", "secret2", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = start("13800000231");
        // It burns for longer than the preview takes to open the chat behind it (1 s), so the chat lists it.
        sendPhoto(bob, ann, "chat/bob/a.jpg", 3, "r4");
        waitUntil("Bob's new photo listed", () -> hiCell(main, "Bob") != null && texts(hiCell(main, "Bob")).contains("New"));
        click(hiCell(main, "Bob"));
        waitUntil("preview shown", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() == View.VISIBLE);
        waitUntil("preview closed", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() != View.VISIBLE);
        // Once the preview closes, the main pager is on item 1, the camera page with Bob's chat,
        // and the navigation is hidden.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.bluMainPager)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.bluMainViewPagerNav).getVisibility());
        sendPhoto(bob, ann, "chat/bob/b.jpg", 7, "r5");
        // The burned photo's row is dimmed; the new one shows its seconds, waiting for a tap.
        RecyclerView received = (RecyclerView) main.findViewById(R.id.camera_chatlist_receive_message);
        // Row 0 is the burned photo and row 1 the new one showing 7. The header alpha is 0.3 on
        // the burned row and 1 on the waiting row, each within 0.01.
        waitUntil("two received rows", () -> received.getChildCount() >= 2 && texts(received.getChildAt(1)).contains("7"));
        assertEquals(0.3f, received.getChildAt(0).findViewById(R.id.chat_header).getAlpha(), 0.01f);
        assertEquals(1f, received.getChildAt(1).findViewById(R.id.chat_header).getAlpha(), 0.01f);

        // The camera page header starts FriendDetails2Activity with Bob's id in the fid extra.
        click(main.findViewById(R.id.camera_default_header));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendDetails2Activity.class.getName(), details.getComponent().getClassName());
        assertEquals(bob, details.getStringExtra("fid"));
    }

    /** Viewing Bob's photo sends him its receipt; in the chat a photo is taken and sent; its row shows it unread, then read, then screenshotted, as Bob reports. */
    @Test
    public void sentRowStates() throws Exception {
        String ann = backend.createUser("13800000251", "secret1", "Ann");
        String bob = backend.createUser("13800000252", "secret2", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = start("13800000251");
        sendPhoto(bob, ann, "chat/bob/a.jpg", 3, "r4");
        waitUntil("Bob's new photo listed", () -> hiCell(main, "Bob") != null && texts(hiCell(main, "Bob")).contains("New"));
        click(hiCell(main, "Bob"));
        waitUntil("preview shown", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() == View.VISIBLE);
        waitUntil("preview closed", () -> main.findViewById(R.id.messagePreviewLayout).getVisibility() != View.VISIBLE);
        // Viewing Bob's photo sends him its receipt.
        waitUntil("receipt sent to Bob", () -> {
            // pass advances time by 100 ms on each poll. The log must then hold exactly two
            // entries, the second being Ann's app:receiptMedia to Bob quoting receiptId r4.
            pass(100);
            List<Map<String, Object>> log = backend.imLog();
            return log.size() == 2 && "app:receiptMedia".equals(log.get(1).get("objectName")) && bob.equals(log.get(1).get("targetId"))
                    && log.get(1).get("content").toString().contains("\"receiptId\":\"r4\"");
        });

        // A tap on the shutter takes a photo, and send goes to Bob as the open chat's target; the
        // third log entry must be that message from Ann.
        touch(main.findViewById(R.id.bluCameraShutter), 5, 5);
        waitUntil("editor", () -> main.findViewById(R.id.icon_camera2_send).isShown());
        click(main.findViewById(R.id.icon_camera2_send));
        waitUntil("photo sent to Bob", () -> {
            pass(100);
            List<Map<String, Object>> log = backend.imLog();
            return log.size() == 3 && ann.equals(log.get(2).get("senderUserId")) && bob.equals(log.get(2).get("targetId"));
        });
        // Bob's receipt and screenshot messages must quote this receipt id to change the state of
        // Ann's sent row.
        String receipt = new JSONObject((String) backend.imLog().get(2).get("content")).getString("receiptId");
        RecyclerView sent = (RecyclerView) main.findViewById(R.id.camera_chatlist_send_message);
        waitUntil("sent row unread", () -> sentIcon(sent) == R.drawable.ic_icon_mine_unread);

        // Bob's receipt turns the row's icon from unread to read; his screenshot message then
        // makes the row show the 被截屏 text.
        backend.sendIm(bob, ann, "app:receiptMedia", "{\"receiptId\":\"" + receipt + "\"}");
        waitUntil("sent row read", () -> sentIcon(sent) == R.drawable.ic_icon_mine_read);
        backend.sendIm(bob, ann, "app:screenshoot", "{\"receiptId\":\"" + receipt + "\"}");
        waitUntil("sent row screenshotted", () -> texts(sent).contains("被截屏"));

        click(main.findViewById(R.id.camera_default_back));
        // Back from the chat, Bob's Hi cell shows only his name and Screenshot!.
        waitUntil("Hi cell screenshotted", () -> texts(hiCell(main, "Bob")).equals(Arrays.asList("Bob", "Screenshot!")));
    }

    /** The icon of the last sent row, as the resource it was set from (0 when none). */
    private static int sentIcon(RecyclerView sent) {
        // Walks the rows from the last child backward and returns the resource id of the first
        // chat_header icon that has a drawable, or 0 if no row has one.
        for (int i = sent.getChildCount() - 1; i >= 0; i--) {
            ImageView icon = (ImageView) sent.getChildAt(i).findViewById(R.id.chat_header);
            if (icon != null && icon.getDrawable() != null) {
                return shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    /** A conversation with someone who is not a friend is removed when its chat opens, with a notice. */
    @Test
    public void notAFriendNoticeRemovesConversation() {
        String ann = backend.createUser("13800000241", "secret1", "Ann");
        String dave = backend.createUser("13800000242", "secret2", "Dave");
        BluMainNewActivity main = start("13800000241");
        sendPhoto(dave, ann, "chat/dave/d.jpg", 3, "r6");
        RecyclerView hi = (RecyclerView) main.findViewById(R.id.behavior_demo_recycler);
        // The Hi list has 3 items with Dave's cell, the newbie chat and the footer. Dave's cell is
        // found by its New tag, as he is no friend, and it must not be the Blublu cell.
        waitUntil("Dave's photo listed", () -> hi.getAdapter().getItemCount() == 3 && hiCell(main, "New") != hiCell(main, "Blublu"));
        click(hiCell(main, "New"));
        // Opening a non-friend's chat shows the notice and removes the conversation from the IM
        // store.
        waitUntil("notice", () -> dialogTexts().contains("You are not friends any more, so messages can't be sent."));
        assertTrue(ReflectionHelpers.<RongDbControl>getField(main, "rongDbControl").getConversationsByTarget(dave).isEmpty());
        // Only the newbie chat (and the list's footer) is left.
        waitUntil("Dave's cell gone", () -> hi.getAdapter().getItemCount() == 2);
        assertTrue(texts(hi).contains("Blublu"));
    }

    /**
     * True when every message from target reports its download done, and also when there are none.
     */
    private boolean downloaded(String target) {
        for (Message m : imMessages(target)) {
            if (!m.getReceivedStatus().isDownload()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every test here gives its first user the password secret1, which this login relies on. The
     * friends list is loaded before the Hi tab is opened.
     */
    private BluMainNewActivity start(String phone) {
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(phone, "secret1");
        friendsLoaded(main);
        click(main.findViewById(R.id.main_nav_hi_layout));
        return main;
    }
}
