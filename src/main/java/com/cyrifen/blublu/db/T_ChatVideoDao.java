package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_ChatVideo".
*/
public class T_ChatVideoDao extends AbstractDao<ChatVideo, String> {

    public static final String TABLENAME = "T_ChatVideo";

    /**
     * Properties of entity ChatVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Vid = new Property(0, String.class, "videoId", true, "VID");
        public final static Property TargetId = new Property(1, String.class, "messageId", false, "TARGET_ID");
        public final static Property LocalPath = new Property(2, String.class, "path", false, "LOCAL_PATH");
        public final static Property BlendPath = new Property(3, String.class, "thumbnailPath", false, "BLEND_PATH");
    };


    public T_ChatVideoDao(DaoConfig config) {
        super(config);
    }
    
    public T_ChatVideoDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_ChatVideo\" (" + //
                "\"VID\" TEXT PRIMARY KEY NOT NULL ," + // 0: videoId
                "\"TARGET_ID\" TEXT," + // 1: messageId
                "\"LOCAL_PATH\" TEXT," + // 2: path
                "\"BLEND_PATH\" TEXT);"); // 3: thumbnailPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_ChatVideo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatVideo entity) {
        stmt.clearBindings();
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String thumbnailPath = entity.getThumbnailPath();
        if (thumbnailPath != null) {
            stmt.bindString(4, thumbnailPath);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatVideo readEntity(Cursor cursor, int offset) {
        ChatVideo entity = new ChatVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // thumbnailPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatVideo entity, int offset) {
        entity.setVideoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnailPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChatVideo entity, long rowId) {
        return entity.getVideoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChatVideo entity) {
        if(entity != null) {
            return entity.getVideoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
