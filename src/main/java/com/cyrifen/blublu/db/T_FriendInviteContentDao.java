/*
 * Maps FriendInviteContent entities to rows of T_FriendInviteContent through the greenDAO hooks
 * that AbstractDao calls. Writes pass through bindValues, which puts each non-null field into its
 * 1-based statement slot. Reads pass through readKey and the two readEntity overloads, which take
 * the same four columns from a cursor starting at a caller-given offset. Entities the base class
 * attaches receive the session held here. _queryFriendInvite_Contents filters rows by
 * FRIEND_INVITE_ID using one lazily built query shared by all threads.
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
 * DAO for table "T_FriendInviteContent".
*/
public class T_FriendInviteContentDao extends AbstractDao<FriendInviteContent, Long> {

    /**
     * createTable and dropTable spell the table name out literally, so renaming it means changing
     * all three places.
     */
    public static final String TABLENAME = "T_FriendInviteContent";

    /**
     * Properties of entity FriendInviteContent.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is the column _queryFriendInvite_Contents filters on.
         */
        public final static Property FriendInviteId = new Property(1, String.class, "inviteCode", false, "FRIEND_INVITE_ID");
        public final static Property Content = new Property(2, String.class, "text", false, "CONTENT");
        /**
         * The entity holds a Date, but the column stores it as an INTEGER count of epoch
         * milliseconds; bindValues and readEntity convert in each direction.
         */
        public final static Property CreateDate = new Property(3, java.util.Date.class, "sentAt", false, "CREATE_DATE");
    };

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor, attachEntity
     * passes null to every entity.
     */
    private BlubluDaoSession daoSession;

    /**
     * Built on the first call to _queryFriendInvite_Contents and reused after that; assignment
     * happens only under this object's monitor.
     */
    private Query<FriendInviteContent> friendInvite_ContentsQuery;

    public T_FriendInviteContentDao(DaoConfig config) {
        super(config);
    }
    
    public T_FriendInviteContentDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running the statement against an existing table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_FriendInviteContent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_INVITE_ID\" TEXT," + // 1: inviteCode
                "\"CONTENT\" TEXT," + // 2: text
                "\"CREATE_DATE\" INTEGER);"); // 3: sentAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_FriendInviteContent\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendInviteContent entity) {
        // The statement is reused, so clearing it first makes any slot left unbound below read as
        // NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next AUTOINCREMENT value and
        // updateKeyAfterInsert copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(2, inviteCode);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        java.util.Date sentAt = entity.getSentAt();
        if (sentAt != null) {
            // For example, a Date whose getTime() is 1500 is stored as the integer 1500.
            stmt.bindLong(4, sentAt.getTime());
        }
    }

    @Override
    protected void attachEntity(FriendInviteContent entity) {
        // Base attachment runs first; only then is the entity given this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "contents" to-many relationship of FriendInvite. */
    public List<FriendInviteContent> _queryFriendInvite_Contents(String friendInviteId) {
        // The lock covers only the one-time build, so two threads arriving together cannot both
        // build the query and overwrite each other.
        synchronized (this) {
            if (friendInvite_ContentsQuery == null) {
                QueryBuilder<FriendInviteContent> queryBuilder = queryBuilder();
                // The null is a placeholder; each call replaces it with the real id as parameter
                // 0.
                queryBuilder.where(Properties.FriendInviteId.eq(null));
                friendInvite_ContentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to this thread, so setting its parameter does not
        // disturb another thread running the same query.
        Query<FriendInviteContent> query = friendInvite_ContentsQuery.forCurrentThread();
        query.setParameter(0, friendInviteId);
        // An id with no matching rows gives an empty list; a null friendInviteId compares as =
        // NULL in SQL and matches no row.
        return query.list();
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 4 the key is column
        // 4 and CREATE_DATE is column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendInviteContent readEntity(Cursor cursor, int offset) {
        // The order here must match createTable and Properties: id, inviteCode, text, sentAt at
        // offset+0 to offset+3.
        FriendInviteContent entity = new FriendInviteContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inviteCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // sentAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendInviteContent entity, int offset) {
        // This overwrites every field of an existing instance, and sets a field to null wherever
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSentAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendInviteContent entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore SQLite's rowid, so rowId is exactly the key
        // just assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendInviteContent entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one whose id has not been set yet.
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
