package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_ChatPhoto".
*/
public class T_ChatPhotoDao extends AbstractDao<ChatPhoto, String> {

    public static final String TABLENAME = "T_ChatPhoto";

    /**
     * Properties of entity ChatPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Vid = new Property(0, String.class, "photoId", true, "VID");
        public final static Property TargetId = new Property(1, String.class, "messageId", false, "TARGET_ID");
        public final static Property BurnTime = new Property(2, int.class, "status", false, "BURN_TIME");
        public final static Property LocalPath = new Property(3, String.class, "path", false, "LOCAL_PATH");
    };


    public T_ChatPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public T_ChatPhotoDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_ChatPhoto\" (" + //
                "\"VID\" TEXT PRIMARY KEY NOT NULL ," + // 0: photoId
                "\"TARGET_ID\" TEXT," + // 1: messageId
                "\"BURN_TIME\" INTEGER," + // 2: status
                "\"LOCAL_PATH\" TEXT);"); // 3: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_ChatPhoto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatPhoto entity) {
        stmt.clearBindings();
 
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(1, photoId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        stmt.bindLong(3, entity.getStatus());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatPhoto readEntity(Cursor cursor, int offset) {
        ChatPhoto entity = new ChatPhoto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // photoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // path
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatPhoto entity, int offset) {
        entity.setPhotoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChatPhoto entity, long rowId) {
        return entity.getPhotoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChatPhoto entity) {
        if(entity != null) {
            return entity.getPhotoId();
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
