/*
 * Maps MessageTask entities to T_MessageTask, whose Long key MT_ID is generated by SQLite on
 * insert. bindValues fills nine 1-based statement slots in column order. The two readEntity
 * overloads read the same nine columns from a cursor starting at a given offset.
 * updateKeyAfterInsert writes the generated row id back into the entity. The int field type is
 * always written and read without a null check, while the Long and Integer fields and the strings
 * round-trip NULL as null. Entities attached by the base class receive the session held here.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_MessageTask".
*/
public class T_MessageTaskDao extends AbstractDao<MessageTask, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so a rename must touch all
     * three places.
     */
    public static final String TABLENAME = "T_MessageTask";

    /**
     * Properties of entity MessageTask.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        /**
         * The key is a Long so that a new, unsaved task can carry null and let SQLite pick the id.
         */
        public final static Property Mt_id = new Property(0, Long.class, "id", true, "MT_ID");
        /**
         * TYPE is backed by a primitive int, while DURATION below is backed by an Integer that may
         * be null.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        /**
         * The path-named columns hold the entity's string fields: LOCAL_PATH holds title,
         * BLEND_PATH holds content, FINAL_PATH holds sender, FINAL_COVER_PATH holds receiver,
         * OSS_PATH holds link and OSS_THUMBNAIL_PATH holds note.
         */
        public final static Property LocalPath = new Property(2, String.class, "title", false, "LOCAL_PATH");
        public final static Property BlendPath = new Property(3, String.class, "content", false, "BLEND_PATH");
        public final static Property FinalPath = new Property(4, String.class, "sender", false, "FINAL_PATH");
        public final static Property FinalCoverPath = new Property(5, String.class, "receiver", false, "FINAL_COVER_PATH");
        public final static Property OssPath = new Property(6, String.class, "link", false, "OSS_PATH");
        public final static Property OssThumbnailPath = new Property(7, String.class, "note", false, "OSS_THUMBNAIL_PATH");
        public final static Property Duration = new Property(8, Integer.class, "priority", false, "DURATION");
    };

    /**
     * Set only by the two-argument constructor, so attachEntity passes null when the DAO was built
     * with the one-argument constructor.
     */
    private BlubluDaoSession daoSession;

    public T_MessageTaskDao(DaoConfig config) {
        super(config);
    }
    
    public T_MessageTaskDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_MessageTask\" (" + //
                "\"MT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"LOCAL_PATH\" TEXT," + // 2: title
                "\"BLEND_PATH\" TEXT," + // 3: content
                "\"FINAL_PATH\" TEXT," + // 4: sender
                "\"FINAL_COVER_PATH\" TEXT," + // 5: receiver
                "\"OSS_PATH\" TEXT," + // 6: link
                "\"OSS_THUMBNAIL_PATH\" TEXT," + // 7: note
                "\"DURATION\" INTEGER);"); // 8: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_MessageTask\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageTask entity) {
        // The statement is reused, so clearing it first turns every slot skipped below into NULL
        // instead of the previous task's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves MT_ID as NULL, so SQLite assigns the next AUTOINCREMENT value, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // This is always bound, so a type of 0 is stored as 0 and TYPE is never NULL in rows
        // written here.
        stmt.bindLong(2, entity.getType());
 
        // Each string slot is bound only when non-null; slots 3 to 8 follow the column order
        // LOCAL_PATH through OSS_THUMBNAIL_PATH.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(6, receiver);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
 
        Integer priority = entity.getPriority();
        // A null priority leaves DURATION as NULL, which readEntity turns back into null rather
        // than 0.
        if (priority != null) {
            stmt.bindLong(9, priority);
        }
    }

    @Override
    protected void attachEntity(MessageTask entity) {
        // The base attachment runs first, and then the entity is given the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin; with offset 9, MT_ID is column 9 and
        // DURATION is column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageTask readEntity(Cursor cursor, int offset) {
        // The argument order must follow the column order in createTable: id, type, then the six
        // strings, then priority, at offset+0 to offset+8.
        MessageTask entity = new MessageTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiver
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // link
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // priority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageTask entity, int offset) {
        // This overwrites every field of an existing instance, setting nullable fields to null
        // when their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull check, to match the primitive int field.
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiver(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The isNull check keeps a missing DURATION as null instead of 0.
        entity.setPriority(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageTask entity, long rowId) {
        // MT_ID is an INTEGER PRIMARY KEY and so is SQLite's rowid; rowId is therefore the
        // generated key, for example 7 for the seventh task ever inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageTask entity) {
        if(entity != null) {
            // Returns null for a null entity and for a task that has not been inserted or given an
            // id.
            return entity.getId();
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
