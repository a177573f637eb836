package com.cyrifen.blublu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_ReceiptMatch".
*/
public class T_ReceiptMatchDao extends AbstractDao<MenuItem2, String> {

    public static final String TABLENAME = "T_ReceiptMatch";

    /**
     * Properties of entity MenuItem2.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each constant is named after
     * its column; the third argument is the entity field that holds the value.
    */
    public static class Properties {
        public final static Property ReceiptId = new Property(0, String.class, "title", true, "RECEIPT_ID");
        public final static Property Fid = new Property(1, String.class, "iconName", false, "FID");
        public final static Property MessageId = new Property(2, int.class, "order", false, "MESSAGE_ID");
    };


    public T_ReceiptMatchDao(DaoConfig config) {
        super(config);
    }
    
    public T_ReceiptMatchDao(DaoConfig config, BlubluDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL, so rows carried over from an older schema that lacks a column
        // still fit (UpgradeOpenHelper); a NULL int column reads back as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"T_ReceiptMatch\" (" + //
                "\"RECEIPT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: title
                "\"FID\" TEXT," + // 1: iconName
                "\"MESSAGE_ID\" INTEGER);"); // 2: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_ReceiptMatch\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenuItem2 entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(2, iconName);
        }
 
        stmt.bindLong(3, entity.getOrder());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuItem2 readEntity(Cursor cursor, int offset) {
        MenuItem2 entity = new MenuItem2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconName
            cursor.getInt(offset + 2) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuItem2 entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIconName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MenuItem2 entity, long rowId) {
        return entity.getTitle();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MenuItem2 entity) {
        if(entity != null) {
            return entity.getTitle();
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
