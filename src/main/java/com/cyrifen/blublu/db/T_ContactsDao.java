/*
 * Maps the Contact entity to the SQLite table T_Contacts for greenDAO's AbstractDao. Properties
 * fixes each column's ordinal, createTable and dropTable manage the schema, bindValues writes an
 * entity into an insert or update statement, and the two readEntity methods build or refill an
 * entity from a cursor row. Every method here relies on the same ordinals. The key USER_ID sits at
 * ordinal 6, not first, so bind index 7 and cursor offset+6 both address it. Booleans are stored
 * as 0 or 1 and Dates as epoch milliseconds.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_Contacts".
*/
public class T_ContactsDao extends AbstractDao<Contact, String> {

    public static final String TABLENAME = "T_Contacts";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        /**
         * The only property whose fourth argument is true, which marks USER_ID as the primary key.
         * It matches readKey and getKey.
         */
        public final static Property UserId = new Property(6, String.class, "userId", true, "USER_ID");
        /**
         * Boolean fields are stored in INTEGER columns as 1 or 0 by bindValues.
         */
        public final static Property Starred = new Property(7, boolean.class, "starred", false, "STARRED");
        public final static Property Blocked = new Property(8, boolean.class, "blocked", false, "BLOCKED");
        /**
         * Dates live in INTEGER columns as milliseconds since the epoch.
         */
        public final static Property CreateTime = new Property(9, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
    };


    public T_ContactsDao(DaoConfig config) {
        super(config);
    }
    
    public T_ContactsDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Contacts\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"PHONE\" TEXT," + // 1: phone
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"REMARK\" TEXT," + // 4: remark
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: userId
                "\"STARRED\" INTEGER," + // 7: starred
                "\"BLOCKED\" INTEGER," + // 8: blocked
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 10: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Contacts\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement may be reused across entities. Clearing first makes every parameter
        // skipped below read as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        // A null field is left unbound, so its column is stored as NULL. The same pattern repeats
        // for each nullable column.
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        // When userId is null the key stays NULL, and SQLite rejects the row because USER_ID is
        // declared NOT NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        // The bind index is the ordinal plus one: starred has ordinal 7, so it binds at 8. True is
        // stored as 1 and false as 0.
        stmt.bindLong(8, entity.isStarred() ? 1L: 0L);
 
        stmt.bindLong(9, entity.isBlocked() ? 1L: 0L);
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // For example, a Date 1500 ms after the epoch binds 1500 at index 10, which is
            // CREATE_TIME at ordinal 9.
            stmt.bindLong(10, createTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is the seventh
        // column, so it is read at offset+6.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // The arguments follow the ordinals 0 to 10 and must match Contact's constructor order. A
        // stored 0, or a NULL that reads as 0, gives false for starred and blocked.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getShort(offset + 7) != 0, // starred
            cursor.getShort(offset + 8) != 0, // blocked
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refills an existing instance with the same column mapping as the method above, so a
        // change to one must be mirrored in the other.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStarred(cursor.getShort(offset + 7) != 0);
        entity.setBlocked(cursor.getShort(offset + 8) != 0);
        // A NULL column gives a null Date. Otherwise the stored milliseconds are turned back into
        // a Date, the reverse of bindValues.
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Contact entity, long rowId) {
        // The key is the entity's own userId, so the SQLite rowId from the insert is ignored and
        // nothing is written back to the entity.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Contact entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, which tells AbstractDao that Contact can be changed in place. The in-place
        // readEntity above depends on this, since Contact has a setter for every column.
        return true;
    }
    
}
