package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_MessageSentStatus".
*/
public class T_MessageSentStatusDao extends AbstractDao<Category, String> {

    public static final String TABLENAME = "T_MessageSentStatus";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property Fid = new Property(0, String.class, "name", true, "FID");
        public final static Property TargetId = new Property(1, String.class, "code", false, "TARGET_ID");
        public final static Property Type = new Property(2, int.class, "sortOrder", false, "TYPE");
    };


    public T_MessageSentStatusDao(DaoConfig config) {
        super(config);
    }
    
    public T_MessageSentStatusDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_MessageSentStatus\" (" + //
                "\"FID\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"TARGET_ID\" TEXT," + // 1: code
                "\"TYPE\" INTEGER);"); // 2: sortOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_MessageSentStatus\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        stmt.bindLong(3, entity.getSortOrder());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.getInt(offset + 2) // sortOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Category entity, long rowId) {
        return entity.getName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Category entity) {
        if(entity != null) {
            return entity.getName();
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
