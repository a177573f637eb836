/*
 * Upgrade policy for the app database: it extends MyDaoMaster.OpenHelper and picks schema changes
 * by the old version stored in the database.
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("ALL") public class DBOpenHelper extends MyDaoMaster.OpenHelper {

  public DBOpenHelper(Context context, String name, String databaseName,
      SQLiteDatabase.CursorFactory factory) {
    super(context, name, databaseName, factory);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Old versions 1 to 7 are rebuilt by dropping and recreating every table through MyDaoMaster,
    // which discards their rows. Version 8 keeps its data, adding the _APPLIED column to T_Contact
    // and creating T_Effect. Version 9 only creates T_Effect, and any other old version changes
    // nothing. For example, upgrading from 8 runs the ALTER and then adds the table.
    switch (oldVersion) {
      case 1:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 2:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 3:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 4:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 5:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 6:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 7:
        MyDaoMaster.dropAllTables(db, true);
        MyDaoMaster.createAllTables(db, true);
        break;
      case 8:
        String sql = "ALTER TABLE 'T_Contact' ADD '_APPLIED' TEXT;";
        db.execSQL(sql);
        // true makes creation skip a T_Effect table that is already there.
        T_EffectDao.createTable(db, true);
        break;
      case 9:
        T_EffectDao.createTable(db, true);
        break;
      default:
        break;
    }
  }
}
