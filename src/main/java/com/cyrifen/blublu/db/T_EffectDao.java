/*
 * Converts rows of the SQLite table T_Effect to and from T_Effect objects through greenDAO's
 * AbstractDao, keyed by the String _id. createTable and dropTable manage the schema, and the
 * library calls bindValues to write and readKey or readEntity to read. All of these rely on one
 * column order: a Property's ordinal is its cursor offset and, plus one, its bind index.
 * Reordering a column means changing the SQL, the bindings and both readers together.
 */
package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_Effect".
*/
public class T_EffectDao extends AbstractDao<T_Effect, String> {

    /**
     * createTable and dropTable write this name as a literal and do not read this constant, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "T_Effect";

    /**
     * Properties of entity T_Effect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * _id is the key. For example, Name at ordinal 2 is read from cursor column offset + 2 and
         * bound at index 3.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property _updated = new Property(1, String.class, "_updated", false, "_UPDATED");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Fileurl = new Property(3, String.class, "fileurl", false, "FILEURL");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Enable = new Property(5, String.class, "enable", false, "ENABLE");
        public final static Property _version = new Property(6, Integer.class, "_version", false, "_VERSION");
        public final static Property _latest_version = new Property(7, Integer.class, "_latest_version", false, "_LATEST_VERSION");
        public final static Property Ext1 = new Property(8, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(9, String.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(10, String.class, "ext3", false, "EXT3");
        public final static Property Ext4 = new Property(11, String.class, "ext4", false, "EXT4");
        public final static Property Ext5 = new Property(12, String.class, "ext5", false, "EXT5");
    };


    public T_EffectDao(DaoConfig config) {
        super(config);
    }
    
    public T_EffectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating a table that already exists is a no-op; with false, execSQL throws.
        // The first five columns are NOT NULL and the rest accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"T_Effect\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"_UPDATED\" TEXT NOT NULL ," + // 1: _updated
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"FILEURL\" TEXT NOT NULL ," + // 3: fileurl
                "\"THUMBNAIL\" TEXT NOT NULL ," + // 4: thumbnail
                "\"ENABLE\" TEXT," + // 5: enable
                "\"_VERSION\" INTEGER," + // 6: _version
                "\"_LATEST_VERSION\" INTEGER," + // 7: _latest_version
                "\"EXT1\" TEXT," + // 8: ext1
                "\"EXT2\" TEXT," + // 9: ext2
                "\"EXT3\" TEXT," + // 10: ext3
                "\"EXT4\" TEXT," + // 11: ext4
                "\"EXT5\" TEXT);"); // 12: ext5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table causes no error; dropping it deletes every stored
        // effect row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Effect\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, T_Effect entity) {
        // Optional fields below are bound only when non-null, so clearing first resets every
        // parameter to NULL; otherwise a reused statement would keep the previous row's value.
        stmt.clearBindings();
 
        // Bound with no null check to match the NOT NULL columns, so callers must give non-null
        // values for these five.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.get_updated());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getFileurl());
        stmt.bindString(5, entity.getThumbnail());
 
        // An unbound parameter stays NULL after clearBindings, so a null field is stored as SQL
        // NULL. The Integer fields go in through bindLong.
        String enable = entity.getEnable();
        if (enable != null) {
            stmt.bindString(6, enable);
        }
 
        Integer _version = entity.get_version();
        if (_version != null) {
            stmt.bindLong(7, _version);
        }
 
        Integer _latest_version = entity.get_latest_version();
        if (_latest_version != null) {
            stmt.bindLong(8, _latest_version);
        }
 
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(9, ext1);
        }
 
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(10, ext2);
        }
 
        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(11, ext3);
        }
 
        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(12, ext4);
        }
 
        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(13, ext5);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the _ID column at the given offset, which is non-zero when the entity's
        // columns start later in a wider row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public T_Effect readEntity(Cursor cursor, int offset) {
        // The isNull checks turn NULL optional columns into Java null instead of relying on how
        // getString or getInt handle NULL. For example, a NULL _VERSION at offset 0 (column 6)
        // gives a null Integer, not 0.
        T_Effect entity = new T_Effect( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // _updated
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // fileurl
            cursor.getString(offset + 4), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enable
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // _version
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // _latest_version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ext1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ext2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ext3
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ext4
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ext5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, T_Effect entity, int offset) {
        // Uses the same mapping but overwrites an existing instance, setting optional fields back
        // to null when their column is NULL.
        entity.set_id(cursor.getString(offset + 0));
        entity.set_updated(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setFileurl(cursor.getString(offset + 3));
        entity.setThumbnail(cursor.getString(offset + 4));
        entity.setEnable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_version(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.set_latest_version(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExt1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExt2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExt3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExt4(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExt5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(T_Effect entity, long rowId) {
        // The key is the entity's own TEXT _id, not SQLite's rowId, so rowId is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(T_Effect entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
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
