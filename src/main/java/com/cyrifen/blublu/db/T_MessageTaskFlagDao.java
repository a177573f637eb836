/*
 * Maps MessageTaskFlag entities to a four-column SQLite table keyed by an autoincrement long, for
 * greenDAO. On writes, bindValues copies the entity's fields into a statement in column order, and
 * updateKeyAfterInsert stores the new row id back on the entity. On reads, readKey and both
 * readEntity methods take the same columns from a cursor, starting at a given offset. attachEntity
 * hands each loaded entity the session this DAO was built with. That session is null when the
 * one-argument constructor was used. _queryMessageTask_Flags lists the flags of one task through a
 * query that is built once and then reused.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "T_MessageTaskFlag".
*/
public class T_MessageTaskFlagDao extends AbstractDao<MessageTaskFlag, Long> {

    public static final String TABLENAME = "T_MessageTaskFlag";

    /**
     * Properties of entity MessageTaskFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the key flag true make this the primary key: it is read at cursor offset 0
         * and bound to statement slot 1.
         */
        public final static Property mtfId = new Property(0, Long.class, "id", true, "MTF_ID");
        /**
         * The type is primitive long, so bindValues binds it on every write and new rows never
         * store NULL in MT_ID.
         */
        public final static Property mtId = new Property(1, long.class, "taskId", false, "MT_ID");
        public final static Property messageId = new Property(2, String.class, "name", false, "MESSAGE_ID");
        public final static Property targetId = new Property(3, String.class, "value", false, "TARGET_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null on
     * to each entity.
     */
    private BlubluDaoSession daoSession;

    /**
     * Starts null and is built on the first _queryMessageTask_Flags call; after that every thread
     * shares it.
     */
    private Query<MessageTaskFlag> messageTask_FlagsQuery;

    public T_MessageTaskFlagDao(DaoConfig config) {
        super(config);
    }
    
    public T_MessageTaskFlagDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_MessageTaskFlag\" (" + //
                "\"MTF_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MT_ID\" INTEGER," + // 1: taskId
                "\"MESSAGE_ID\" TEXT," + // 2: name
                "\"TARGET_ID\" TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_MessageTaskFlag\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageTaskFlag entity) {
        // Null fields are skipped rather than bound, so old values must be cleared first;
        // otherwise a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound (NULL), so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind slots are 1-based, so each column sits at its property ordinal plus one.
        stmt.bindLong(2, entity.getTaskId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected void attachEntity(MessageTaskFlag entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every entity the DAO hands out carries the session.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "flags" to-many relationship of MessageTask. */
    public List<MessageTaskFlag> _queryMessageTask_Flags(Long mtId) {
        // Only the one-time build is locked; later calls skip straight to the per-thread copy.
        synchronized (this) {
            if (messageTask_FlagsQuery == null) {
                QueryBuilder<MessageTaskFlag> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills in the real task id with
                // setParameter.
                queryBuilder.where(Properties.mtId.eq(null));
                messageTask_FlagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so two threads setting parameter 0 at
        // once do not overwrite each other.
        Query<MessageTaskFlag> query = messageTask_FlagsQuery.forCurrentThread();
        query.setParameter(0, mtId);
        return query.list();
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is nonzero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageTaskFlag readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order. For example, the row (7, 3, "m1", NULL) gives id
        // 7, taskId 3, name "m1" and value null.
        MessageTaskFlag entity = new MessageTaskFlag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageTaskFlag entity, int offset) {
        // Refreshes an entity that already exists in place, with the same column-to-field mapping
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageTaskFlag entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY is the rowid, so if SQLite assigns row 12, the entity's
        // id becomes 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageTaskFlag entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls write existing rows back.
        return true;
    }
    
}
