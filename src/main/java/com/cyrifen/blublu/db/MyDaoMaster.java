/*
 * Sets up the app's greenDAO-backed SQLite database: it fixes the schema version, creates or drops
 * fifteen entity tables, opens the database file through a helper, and hands out sessions over
 * that database. A caller first opens an SQLiteDatabase with an OpenHelper subclass such as
 * DevOpenHelper, whose onCreate builds every table. That database is then passed to the
 * MyDaoMaster constructor, which registers one DAO config per entity class. newSession builds a
 * DaoSession that shares the same database and config map. createAllTables, dropAllTables and the
 * constructor list the same fifteen DAO classes, so the three lists must stay in step.
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.io.IOException;

public class MyDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; when an existing file records a
     * lower version, SQLiteOpenHelper calls onUpgrade, which under DevOpenHelper wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes, a table that already exists makes execSQL
        // throw an SQLException, so that call relies on running against a database with no tables
        // yet.
        T_SynchronousDao.createTable(db, ifNotExists);
        T_PhoneContactDao.createTable(db, ifNotExists);
        T_ContactDao.createTable(db, ifNotExists);
        T_FriendInviteDao.createTable(db, ifNotExists);
        T_FriendInviteContentDao.createTable(db, ifNotExists);
        T_HistoryMessageIdsDao.createTable(db, ifNotExists);
        T_ReceiptMatchDao.createTable(db, ifNotExists);
        T_ConversationInfoDao.createTable(db, ifNotExists);
        T_ChatPhotoDao.createTable(db, ifNotExists);
        T_ChatVideoDao.createTable(db, ifNotExists);
        T_MessageTaskDao.createTable(db, ifNotExists);
        T_MessageTaskFlagDao.createTable(db, ifNotExists);
        T_MessageSentStatusDao.createTable(db, ifNotExists);
        T_DownloadTaskDao.createTable(db, ifNotExists);
        T_EffectDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists true, as DevOpenHelper passes, lets each drop succeed even when that table was
        // never created.
        T_SynchronousDao.dropTable(db, ifExists);
        T_PhoneContactDao.dropTable(db, ifExists);
        T_ContactDao.dropTable(db, ifExists);
        T_FriendInviteDao.dropTable(db, ifExists);
        T_FriendInviteContentDao.dropTable(db, ifExists);
        T_HistoryMessageIdsDao.dropTable(db, ifExists);
        T_ReceiptMatchDao.dropTable(db, ifExists);
        T_ConversationInfoDao.dropTable(db, ifExists);
        T_ChatPhotoDao.dropTable(db, ifExists);
        T_ChatVideoDao.dropTable(db, ifExists);
        T_MessageTaskDao.dropTable(db, ifExists);
        T_MessageTaskFlagDao.dropTable(db, ifExists);
        T_MessageSentStatusDao.dropTable(db, ifExists);
        T_DownloadTaskDao.dropTable(db, ifExists);
        T_EffectDao.dropTable(db, ifExists);
    }
    
    /**
     * Gives SQLiteOpenHelper a wrapped Context so the database file lives under the app's files
     * directory, in the subfolder named by dir, instead of the default databases folder;
     * subclasses still have to implement onUpgrade.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

      public OpenHelper(Context context, final String dir,String name, CursorFactory factory) {
          super(new ContextWrapper(context) {
              /** Places the database file in a subdirectory of the app's files directory. */
              @Override
              public File getDatabasePath(String name) {
            	  // Reads the constructor's dir parameter; the local File named dir two lines
            	  // below shadows it only from that point on. With dir "" as DevOpenHelper passes,
            	  // the file ends up directly in the files directory.
            	  String path = getFilesDir().getAbsolutePath() + File.separator+dir;
            	  String filePath = path+"/"+name;
            	  File dir = new File(path);
            	  if(!dir.exists()) {
            		  // The result of mkdirs is not checked; if the folder cannot be made,
            		  // createNewFile below throws and flag stays false.
            		  dir.mkdirs();
            	  }
            	  File file = new File(filePath);
            	  boolean flag = false;
            	  if(!file.exists()) {
            		  try {
						// Creates an empty file, which SQLite accepts as a new database; flag
						// stays false if creation returns false or throws.
						flag = file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	  } else {
            		  flag = true;
            	  }
            	  
            	  // Without a usable file, falls back to the Context's default location for the
            	  // same name, so the database still opens, though at the default path instead of
            	  // the files subfolder.
            	  if(!flag) {
            		  return super.getDatabasePath(name);
            	  }
            	  
                  return file;
              }
              
              @Override
              public SQLiteDatabase openOrCreateDatabase(String name,
                      int mode, CursorFactory factory) {
                  // Opens at the path from getDatabasePath so SQLiteOpenHelper's own open call
                  // lands in the custom location.
                  return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
              }
              
              @Override
              public SQLiteDatabase openOrCreateDatabase(String name,
                      int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
                  // Same redirection for the overload that also takes an error handler, which
                  // SQLiteOpenHelper may call instead of the one above.
                  return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
              }
          }, name, factory, SCHEMA_VERSION);
      }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only for a database with no stored version, which is why
            // the tables are created without IF NOT EXISTS.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            // An empty dir puts the database file straight into the app's files directory.
            super(context,"",name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, losing all stored rows, and then rebuilds the current schema
            // through onCreate; dropping first is what lets those create calls without IF NOT
            // EXISTS succeed.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public MyDaoMaster(SQLiteDatabase db) {
        // Registering each DAO class lets AbstractDaoMaster build its DaoConfig into daoConfigMap,
        // which every session created below reuses.
        super(db, SCHEMA_VERSION);
        registerDaoClass(T_SynchronousDao.class);
        registerDaoClass(T_PhoneContactDao.class);
        registerDaoClass(T_ContactDao.class);
        registerDaoClass(T_FriendInviteDao.class);
        registerDaoClass(T_FriendInviteContentDao.class);
        registerDaoClass(T_HistoryMessageIdsDao.class);
        registerDaoClass(T_ReceiptMatchDao.class);
        registerDaoClass(T_ConversationInfoDao.class);
        registerDaoClass(T_ChatPhotoDao.class);
        registerDaoClass(T_ChatVideoDao.class);
        registerDaoClass(T_MessageTaskDao.class);
        registerDaoClass(T_MessageTaskFlagDao.class);
        registerDaoClass(T_MessageSentStatusDao.class);
        registerDaoClass(T_DownloadTaskDao.class);
        registerDaoClass(T_EffectDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope makes a session return the same cached entity instance for a
        // key; the other overload lets a caller choose the scope, for example None for no caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
