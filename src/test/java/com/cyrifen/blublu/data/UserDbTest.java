/*
 * Tests the per-user database the app opens after login, at cyrifen_db/<uid>/Blublu-db under the
 * files folder. One test plants a schema-4 file and expects the app to upgrade it to version 5
 * while keeping its rows. One follows friend requests from the backend through the New Friends
 * screen to agree-all and clear. One removes a conversation from the main list and expects its
 * cover file, media records and info row to be gone. Checks go through BlubluDbManager, and
 * through a read-only SQLite handle on the same file where the manager's answers can't show the
 * stored state.
 */
package com.cyrifen.blublu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrifen.blublu.R;

import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.ChatPhoto;
import com.cyrifen.blublu.db.ChatVideo;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.db.FriendInviteContent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.conversation.ConversationListAdapter;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;

public class UserDbTest extends DataTest {

    /** A database an older version of the app left: schema 4, invites without IS_READ, no download tasks. */
    private static File writeOldDb(String uid) {
        // Writes raw SQL at the path the app uses for this uid, creating the parent folders first.
        // Only two tables exist, laid out in the older schema, and version 4 is set so that the
        // app's open must upgrade the file.
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "cyrifen_db/" + uid + "/Blublu-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE \"T_FriendInvite\" (\"FID\" TEXT PRIMARY KEY NOT NULL ,\"NICKNAME\" TEXT,"
                + "\"AVATAR\" TEXT,\"SOURCE_ID\" TEXT,\"STATE\" INTEGER,\"CREATE_DATE\" INTEGER)");
        // One pending invite from "u2": state 1, created at 1000.
        db.execSQL("INSERT INTO T_FriendInvite VALUES (?,?,?,?,?,?)",
                new Object[] {"u2", "Ann", "user/avatar/a.jpg", "phone", 1, 1000L});
        db.execSQL("CREATE TABLE \"T_ConversationInfo\" (\"TARGET_ID\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"MESSAGE_READ_WARN_TYPE\" TEXT,\"SEND_STATUS_WARN_TYPE\" TEXT,\"BACKGROUND\" TEXT)");
        // BACKGROUND holds "/cover.jpg", which the test later reads back as the conversation
        // info's address.
        db.execSQL("INSERT INTO T_ConversationInfo VALUES (?,?,?,?)", new Object[] {"u2", "0", "1", "/cover.jpg"});
        db.setVersion(4);
        db.close();
        return file;
    }

    @Test
    public void loginOpensUserDbAndKeepsRowsOfOlderSchema() throws Exception {
        String uid = user("13800000001", "secret1");
        storeLogin("13800000001", "secret1");
        // The old file is written after the login is stored but before the main screen starts, so
        // the app's first open of this user's database finds it.
        File file = writeOldDb(uid);

        Robolectric.buildActivity(BluMainNewActivity.class).setup();

        BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        // The old columns must map through: NICKNAME as invitee name, STATE as status, BACKGROUND
        // as address. The download tasks table, absent from the old file, must exist and be empty.
        List<FriendInvite> invites = db.loadFriendInvites();
        assertEquals(1, invites.size());
        assertEquals("Ann", invites.get(0).getInviteeName());
        assertEquals(Integer.valueOf(1), invites.get(0).getStatus());
        assertEquals("/cover.jpg", db.getOrCreateConversationInfo("u2").getAddress());
        assertEquals(0, db.loadDownloadTasks().size());
        // Opened read-only after the app has used it, to confirm the stored schema version became
        // 5.
        SQLiteDatabase opened = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(5, opened.getVersion());
        opened.close();
    }

    @Test
    public void friendInvitesAreSavedShownAgreedAndCleared() throws Exception {
        String uid = user("13800000071", "secret1");
        storeLogin("13800000071", "secret1");
        String bea = backend.createUser("13900000072", "secret2", "Bea");
        String cal = backend.createUser("13900000073", "secret3", "Cal");
        Robolectric.buildActivity(BluMainNewActivity.class).setup();
        // The test waits for the IM connection before the backend sends any request.
        waitUntil("the IM connection", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // Bea asks four times, Cal once
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        // Each request must return 0, and the loop waits until its text is the newest stored
        // content before sending the next one. This fixes the order the list is checked in below.
        for (int i = 1; i <= 4; i++) {
            final String text = "hi " + i;
            assertEquals(0, backend.applyFriend(bea, uid, text));
            waitUntil(text, () -> !db.getFriendInviteContents(bea).isEmpty()
                    && text.equals(db.getFriendInviteContents(bea).get(0).getText()));
        }
        assertEquals(0, backend.applyFriend(cal, uid, "hello"));
        waitUntil("the invites", () -> db.getFriendInvite(cal) != null);
        // Unread invites are counted per requester, not per request: Bea's four requests and Cal's
        // one give 2.
        assertEquals(2, db.countUnreadFriendInvites());
        List<String> texts = new ArrayList<String>();
        for (FriendInviteContent content : db.getFriendInviteContents(bea)) {
            texts.add(content.getText());
        }
        // at most three kept per invite, newest first
        assertEquals(Arrays.asList("hi 4", "hi 3", "hi 2"), texts);
        assertEquals("Bea", db.getFriendInvite(bea).getInviteeName());

        // Opening the screen lists one row per requester and marks the invites read, which drops
        // the unread count to 0.
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.new_friend_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, db.countUnreadFriendInvites());

        screen.findViewById(R.id.new_friend_agreeall).performClick();
        // Agree-all moves both invites to status 3. The backend's relation state is compared as
        // the Double 3.0, since its documents return numbers as doubles.
        waitUntil("both agreed", () -> db.getFriendInvite(bea).getStatus() == 3 && db.getFriendInvite(cal).getStatus() == 3);
        assertEquals(3.0, backend.relationOf(uid, bea).get("state"));

        screen.findViewById(R.id.new_friends_clear).performClick();
        // Confirming the clear dialog removes every invite and its stored texts, and the screen
        // finishes itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(0, db.loadFriendInvites().size());
        assertEquals(0, db.getFriendInviteContents(bea).size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removingAConversationDeletesItsRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String uid = user("13800000081", "secret1");
        storeLogin("13800000081", "secret1");
        final String bea = backend.createUser("13900000082", "secret2", "Bea");
        backend.addFriend(uid, bea);
        // The picture is stored in OSS under a chat image key that names Bea. The app:image
        // message sent below points at that key, and the app then writes a chat cover from it.
        String key = "chat/c2c/img/2026/01/02/" + bea + "_pic.jpg";
        oss.putObject(key, OssTest.writePicture(new File(app.getCacheDir(), "pic.jpg"), 20, 20), "image/jpeg");
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        waitUntil("the IM connection", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        backend.sendIm(bea, uid, "app:image", "{\"path\":\"" + key + "\",\"burnSecond\":1,\"receiptId\":\"r1\"}");
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        // The wait holds until the conversation info's address names a file that exists on disk.
        waitUntil("the chat cover", () -> new File(db.getOrCreateConversationInfo(bea).getAddress()).isFile());
        File cover = new File(db.getOrCreateConversationInfo(bea).getAddress());
        // records the IM keeps for media sent in this conversation
        db.saveChatPhoto(new ChatPhoto("p1", bea, 5, "/sent.jpg"));
        db.saveChatVideo(new ChatVideo("v1", bea, "/sent.mp4", "/thumb.jpg"));

        // the user long-presses the conversation on the Hi page and confirms
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.behavior_demo_recycler);
        final ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        // row returns null until the adapter lists Bea's conversation and its view holder is
        // bound, so the test waits for it before long-pressing.
        waitUntil("the conversation row", () -> row(list, adapter, bea) != null);
        row(list, adapter, bea).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The cover file's deletion is taken as the sign that the removal has finished.
        waitUntil("the removed conversation", () -> !cover.exists());

        // The manager now gives an empty address for Bea. The raw counts below check the file: no
        // chat photo or video rows, and no info row for Bea.
        assertEquals("", db.getOrCreateConversationInfo(bea).getAddress());
        SQLiteDatabase file = SQLiteDatabase.openDatabase(
                new File(app.getFilesDir(), "cyrifen_db/" + uid + "/Blublu-db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, DatabaseUtils.queryNumEntries(file, "T_ChatPhoto"));
        assertEquals(0, DatabaseUtils.queryNumEntries(file, "T_ChatVideo"));
        assertEquals(0, DatabaseUtils.queryNumEntries(file, "T_ConversationInfo", "TARGET_ID=?", new String[] {bea}));
        file.close();
    }

    /** The shown row of the target's conversation, or null. */
    private static View row(RecyclerView list, ConversationListAdapter adapter, String targetId) {
        // Finds the target's position in the adapter's list, then the view bound there. It returns
        // null when the target isn't listed or its row isn't laid out yet.
        for (int i = 0; i < adapter.getConversations().size(); i++) {
            if (targetId.equals(adapter.getConversations().get(i).getConversation().getTargetId())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }
}
