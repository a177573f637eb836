package com.cyrifen.blublu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.cyrifen.blublu.R;

import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.db.FriendInviteContent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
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
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "cyrifen_db/" + uid + "/Blublu-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE \"T_FriendInvite\" (\"FID\" TEXT PRIMARY KEY NOT NULL ,\"NICKNAME\" TEXT,"
                + "\"AVATAR\" TEXT,\"SOURCE_ID\" TEXT,\"STATE\" INTEGER,\"CREATE_DATE\" INTEGER)");
        db.execSQL("INSERT INTO T_FriendInvite VALUES (?,?,?,?,?,?)",
                new Object[] {"u2", "Ann", "user/avatar/a.jpg", "phone", 1, 1000L});
        db.execSQL("CREATE TABLE \"T_ConversationInfo\" (\"TARGET_ID\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"MESSAGE_READ_WARN_TYPE\" TEXT,\"SEND_STATUS_WARN_TYPE\" TEXT,\"BACKGROUND\" TEXT)");
        db.execSQL("INSERT INTO T_ConversationInfo VALUES (?,?,?,?)", new Object[] {"u2", "0", "1", "/cover.jpg"});
        db.setVersion(4);
        db.close();
        return file;
    }

    @Test
    public void loginOpensUserDbAndKeepsRowsOfOlderSchema() throws Exception {
        String uid = storeLogin("13800000001", "secret1");
        File file = writeOldDb(uid);

        Robolectric.buildActivity(BluMainNewActivity.class).setup();

        BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        List<FriendInvite> invites = db.loadFriendInvites();
        assertEquals(1, invites.size());
        assertEquals("Ann", invites.get(0).getInviteeName());
        assertEquals(Integer.valueOf(1), invites.get(0).getStatus());
        assertEquals("/cover.jpg", db.getOrCreateConversationInfo("u2").getAddress());
        assertEquals(0, db.loadDownloadTasks().size());
        SQLiteDatabase opened = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(5, opened.getVersion());
        opened.close();
    }

    @Test
    public void friendInvitesAreSavedShownAgreedAndCleared() throws Exception {
        String uid = storeLogin("13800000071", "secret1");
        String bea = backend.createUser("13900000072", "secret2", "Bea");
        String cal = backend.createUser("13900000073", "secret3", "Cal");
        Robolectric.buildActivity(BluMainNewActivity.class).setup();
        waitFor("the IM connection", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // Bea asks four times, Cal once
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        for (int i = 1; i <= 4; i++) {
            final String text = "hi " + i;
            assertEquals(0, backend.applyFriend(bea, uid, text));
            waitFor(text, () -> !db.getFriendInviteContents(bea).isEmpty()
                    && text.equals(db.getFriendInviteContents(bea).get(0).getText()));
        }
        assertEquals(0, backend.applyFriend(cal, uid, "hello"));
        waitFor("the invites", () -> db.getFriendInvite(cal) != null);
        assertEquals(2, db.countUnreadFriendInvites());
        List<String> texts = new ArrayList<String>();
        for (FriendInviteContent content : db.getFriendInviteContents(bea)) {
            texts.add(content.getText());
        }
        // at most three kept per invite, newest first
        assertEquals(Arrays.asList("hi 4", "hi 3", "hi 2"), texts);
        assertEquals("Bea", db.getFriendInvite(bea).getInviteeName());

        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.new_friend_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, db.countUnreadFriendInvites());

        screen.findViewById(R.id.new_friend_agreeall).performClick();
        waitFor("both agreed", () -> db.getFriendInvite(bea).getStatus() == 3 && db.getFriendInvite(cal).getStatus() == 3);
        assertEquals(3.0, backend.relationOf(uid, bea).get("state"));

        screen.findViewById(R.id.new_friends_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(0, db.loadFriendInvites().size());
        assertEquals(0, db.getFriendInviteContents(bea).size());
        assertTrue(screen.isFinishing());
    }
}
