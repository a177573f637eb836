package com.cyrifen.blublu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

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
}
