/*
 * Maps T_Contact entities to the T_Contact SQLite table for greenDAO, keyed by the String column
 * "id". Each Property's ordinal, its column's position in createTable, its statement bind position
 * (ordinal plus one) and its cursor offset all line up, so a column that is added or moved has to
 * change in every one of these places. Writes go through bindValues, reads go through readKey and
 * the two readEntity overloads, and MyDaoMaster calls createTable and dropTable. Dates are stored
 * as INTEGER milliseconds since the epoch, and nullable columns are left NULL when the entity
 * field is null.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "T_Contact".
*/
public class T_ContactDao extends AbstractDao<T_Contact, String> {

    public static final String TABLENAME = "T_Contact";

    /**
     * Properties of entity T_Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * key column is lowercase "id", unlike the other columns, so raw queries should use
         * _id.columnName rather than assume an upper-case name.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "id");
        public final static Property Seqid = new Property(1, String.class, "seqid", false, "SEQID");
        public final static Property Bluid = new Property(2, String.class, "bluid", false, "BLUID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * Integer rather than int lets the column hold NULL, which bindValues and readEntity map
         * to and from a null field.
         */
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property Secret = new Property(7, Integer.class, "secret", false, "SECRET");
        public final static Property Warn = new Property(8, Integer.class, "warn", false, "WARN");
        public final static Property FirstLetter = new Property(9, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property Punctuation = new Property(10, Integer.class, "punctuation", false, "PUNCTUATION");
        /**
         * Date properties are stored as long milliseconds, for example a Date 1000 ms after the
         * epoch is written and read back as the INTEGER 1000.
         */
        public final static Property CreateDate = new Property(11, Date.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifyDate = new Property(12, Date.class, "modifyDate", false, "MODIFY_DATE");
        public final static Property Ext1 = new Property(13, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(14, String.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(15, String.class, "ext3", false, "EXT3");
        public final static Property Ext4 = new Property(16, String.class, "ext4", false, "EXT4");
        public final static Property Ext5 = new Property(17, String.class, "ext5", false, "EXT5");
        public final static Property Ext6 = new Property(18, String.class, "ext6", false, "EXT6");
        public final static Property Ext7 = new Property(19, String.class, "ext7", false, "EXT7");
        public final static Property Ext8 = new Property(20, String.class, "ext8", false, "EXT8");
        public final static Property Ext9 = new Property(21, String.class, "ext9", false, "EXT9");
        public final static Property Ext10 = new Property(22, String.class, "ext10", false, "EXT10");
        public final static Property Telphone = new Property(23, String.class, "telphone", false, "TELPHONE");
        /**
         * _APPLIED is the last column, at ordinal 24 and bind position 25.
         */
        public final static Property _applied = new Property(24, Date.class, "_applied", false, "_APPLIED");
    };


    /**
     * The two constructors mirror AbstractDao: one takes only a config, the other also binds the
     * DAO to a DaoSession.
     */
    public T_ContactDao(DaoConfig config) {
        super(config);
    }
    
    public T_ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "T_Contact" (...), which
        // does nothing when the table is already present, while false makes an existing table an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id, SEQID and NICKNAME are NOT NULL, matching the three fields that bindValues binds
        // without a null check; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Contact\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"SEQID\" TEXT NOT NULL ," + // 1: seqid
                "\"BLUID\" TEXT," + // 2: bluid
                "\"NICKNAME\" TEXT NOT NULL ," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"REMARK\" TEXT," + // 5: remark
                "\"STATE\" INTEGER," + // 6: state
                "\"SECRET\" INTEGER," + // 7: secret
                "\"WARN\" INTEGER," + // 8: warn
                "\"FIRST_LETTER\" TEXT," + // 9: firstLetter
                "\"PUNCTUATION\" INTEGER," + // 10: punctuation
                "\"CREATE_DATE\" INTEGER," + // 11: createDate
                "\"MODIFY_DATE\" INTEGER," + // 12: modifyDate
                "\"EXT1\" TEXT," + // 13: ext1
                "\"EXT2\" TEXT," + // 14: ext2
                "\"EXT3\" TEXT," + // 15: ext3
                "\"EXT4\" TEXT," + // 16: ext4
                "\"EXT5\" TEXT," + // 17: ext5
                "\"EXT6\" TEXT," + // 18: ext6
                "\"EXT7\" TEXT," + // 19: ext7
                "\"EXT8\" TEXT," + // 20: ext8
                "\"EXT9\" TEXT," + // 21: ext9
                "\"EXT10\" TEXT," + // 22: ext10
                "\"TELPHONE\" TEXT," + // 23: telphone
                "\"_APPLIED\" INTEGER);"); // 24: _applied
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Contact\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, T_Contact entity) {
        // Clearing first matters when the statement is reused for another entity: a column skipped
        // below for a null field would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // The bind position is the Property ordinal plus one, because SQLite parameters start at
        // 1. _id, seqid and nickname are bound without a null check, and Android's bindString
        // throws IllegalArgumentException on null, so these three fields must be set before an
        // insert.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getSeqid());
 
        String bluid = entity.getBluid();
        if (bluid != null) {
            stmt.bindString(3, bluid);
        }
        stmt.bindString(4, entity.getNickname());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            // The Integer is unboxed and widened to long for bindLong, so state 2 is stored as
            // INTEGER 2.
            stmt.bindLong(7, state);
        }
 
        Integer secret = entity.getSecret();
        if (secret != null) {
            stmt.bindLong(8, secret);
        }
 
        Integer warn = entity.getWarn();
        if (warn != null) {
            stmt.bindLong(9, warn);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(10, firstLetter);
        }
 
        Integer punctuation = entity.getPunctuation();
        if (punctuation != null) {
            stmt.bindLong(11, punctuation);
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // getTime gives milliseconds since the epoch, the same unit that readEntity passes
            // back to new Date.
            stmt.bindLong(12, createDate.getTime());
        }
 
        Date modifyDate = entity.getModifyDate();
        if (modifyDate != null) {
            stmt.bindLong(13, modifyDate.getTime());
        }
 
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(14, ext1);
        }
 
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(15, ext2);
        }
 
        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(16, ext3);
        }
 
        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(17, ext4);
        }
 
        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(18, ext5);
        }
 
        String ext6 = entity.getExt6();
        if (ext6 != null) {
            stmt.bindString(19, ext6);
        }
 
        String ext7 = entity.getExt7();
        if (ext7 != null) {
            stmt.bindString(20, ext7);
        }
 
        String ext8 = entity.getExt8();
        if (ext8 != null) {
            stmt.bindString(21, ext8);
        }
 
        String ext9 = entity.getExt9();
        if (ext9 != null) {
            stmt.bindString(22, ext9);
        }
 
        String ext10 = entity.getExt10();
        if (ext10 != null) {
            stmt.bindString(23, ext10);
        }
 
        String telphone = entity.getTelphone();
        if (telphone != null) {
            stmt.bindString(24, telphone);
        }
 
        Date _applied = entity.get_applied();
        if (_applied != null) {
            // Position 25 is the last placeholder and matches the 25 columns from ordinal 0 to 24.
            stmt.bindLong(25, _applied.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them; offset 0 reads column 0, and a query that puts another table's columns first
        // would pass a larger offset.
        return cursor.getString(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public T_Contact readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its Property ordinal. Each nullable column is
        // checked with isNull first, because getInt and getLong return primitives and cannot
        // represent NULL. id, seqid and nickname skip the check because their columns are NOT
        // NULL.
        T_Contact entity = new T_Contact( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // seqid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bluid
            cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // secret
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // warn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstLetter
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // punctuation
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // createDate
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // modifyDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ext1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ext2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ext3
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ext4
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ext5
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ext6
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ext7
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ext8
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ext9
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ext10
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // telphone
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)) // _applied
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, T_Contact entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // overload above, so the two overloads must change together.
        entity.set_id(cursor.getString(offset + 0));
        entity.setSeqid(cursor.getString(offset + 1));
        entity.setBluid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSecret(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWarn(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFirstLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPunctuation(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setModifyDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setExt1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExt2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExt3(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExt4(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExt5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExt6(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExt7(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExt8(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExt9(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExt10(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTelphone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.set_applied(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(T_Contact entity, long rowId) {
        // The key is the text id the caller assigns, not SQLite's rowId, so the entity's own id is
        // returned unchanged after an insert.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(T_Contact entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true tells greenDAO the entity can be overwritten in place, which is what the
        // three-argument readEntity does when it reloads a row.
        return true;
    }
    
}
