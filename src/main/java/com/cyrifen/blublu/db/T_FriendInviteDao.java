/*
 * Maps FriendInvite entities to T_FriendInvite, keyed by the text column FID, which holds the
 * entity's inviteCode. bindValues writes all seven fields into a reused statement. The two
 * readEntity overloads read them back from a cursor at a given offset, and attachEntity hands each
 * attached entity the session. The key is a caller-supplied string rather than a generated row id,
 * so updateKeyAfterInsert just returns it. Nullable wrapper fields round-trip as NULL, while the
 * primitive priority field is always written.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_FriendInvite".
*/
public class T_FriendInviteDao extends AbstractDao<FriendInvite, String> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three places must change
     * together.
     */
    public static final String TABLENAME = "T_FriendInvite";

    /**
     * Properties of entity FriendInvite.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Fid = new Property(0, String.class, "inviteCode", true, "FID");
        public final static Property Nickname = new Property(1, String.class, "inviteeName", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "inviterName", false, "AVATAR");
        public final static Property SourceId = new Property(3, String.class, "remark", false, "SOURCE_ID");
        /**
         * STATE maps to an Integer field, so it can be null; IS_READ maps to a primitive int and
         * cannot be.
         */
        public final static Property State = new Property(4, Integer.class, "status", false, "STATE");
        /**
         * The Date is stored as an INTEGER of epoch milliseconds and rebuilt with new Date(long)
         * on read.
         */
        public final static Property CreateDate = new Property(5, java.util.Date.class, "createTime", false, "CREATE_DATE");
        public final static Property IsRead = new Property(6, int.class, "priority", false, "IS_READ");
    };

    /**
     * Set only by the two-argument constructor; attachEntity passes it on, so it is null for
     * entities attached through a DAO built with the one-argument constructor.
     */
    private BlubluDaoSession daoSession;

    public T_FriendInviteDao(DaoConfig config) {
        super(config);
    }
    
    public T_FriendInviteDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this for a table that already exists does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_FriendInvite\" (" + //
                "\"FID\" TEXT PRIMARY KEY NOT NULL ," + // 0: inviteCode
                "\"NICKNAME\" TEXT," + // 1: inviteeName
                "\"AVATAR\" TEXT," + // 2: inviterName
                "\"SOURCE_ID\" TEXT," + // 3: remark
                "\"STATE\" INTEGER," + // 4: status
                "\"CREATE_DATE\" INTEGER," + // 5: createTime
                "\"IS_READ\" INTEGER);"); // 6: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_FriendInvite\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendInvite entity) {
        // Clearing first makes every slot skipped below bind as NULL, not as whatever the previous
        // entity left in the reused statement.
        stmt.clearBindings();
 
        String inviteCode = entity.getInviteCode();
        // FID is declared NOT NULL, so a null inviteCode leaves slot 1 unbound and the insert
        // fails with a constraint error; no key is generated.
        if (inviteCode != null) {
            stmt.bindString(1, inviteCode);
        }
 
        String inviteeName = entity.getInviteeName();
        if (inviteeName != null) {
            stmt.bindString(2, inviteeName);
        }
 
        String inviterName = entity.getInviterName();
        if (inviterName != null) {
            stmt.bindString(3, inviterName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long, so a status of 2 is stored as 2; a null status stays
            // NULL.
            stmt.bindLong(5, status);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Epoch milliseconds, e.g. a Date whose getTime() is 1500 is written as 1500.
            stmt.bindLong(6, createTime.getTime());
        }
 
        // This is bound unconditionally, so rows written here never hold NULL in IS_READ; a
        // priority of 0 is written as 0.
        stmt.bindLong(7, entity.getPriority());
    }

    @Override
    protected void attachEntity(FriendInvite entity) {
        // The base class attaches the entity first, and then the entity is given the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start; with offset 2, FID is column 2 and IS_READ
        // is column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendInvite readEntity(Cursor cursor, int offset) {
        // The argument order must match the column order of createTable and Properties, from
        // offset+0 to offset+6.
        FriendInvite entity = new FriendInvite( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // inviteCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inviteeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inviterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createTime
            cursor.getInt(offset + 6) // priority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendInvite entity, int offset) {
        entity.setInviteCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInviteeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInviterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL STATE stays null here instead of becoming 0; only priority below is read without
        // a null check.
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        // Read without an isNull check, to match the primitive int field.
        entity.setPriority(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FriendInvite entity, long rowId) {
        // rowId is ignored because SQLite's internal rowid has no link to the FID key.
        return entity.getInviteCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FriendInvite entity) {
        if(entity != null) {
            // Returns null for a null entity as well as for one whose inviteCode is unset.
            return entity.getInviteCode();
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
