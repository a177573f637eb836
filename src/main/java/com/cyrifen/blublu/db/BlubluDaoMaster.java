/*
 * Holds the schema-wide parts of the greenDAO database: a base open helper that keeps the file
 * under the app's files directory, and static methods that create or drop all twelve tables. A
 * fresh file gets its tables from onCreate. UpgradeOpenHelper extends DatabaseHelper, and its
 * onUpgrade calls createAllTables after moving old tables aside. The sessions BlubluDbManager uses
 * come from BlubluDaoMasterImpl, which registers the DAO classes; the createSession methods here
 * read the db and config map held by the base class.
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.io.IOException;

public class BlubluDaoMaster extends AbstractDaoMaster {

	/**
	 * Subclasses must supply onUpgrade. The schema version 5 given to SQLiteOpenHelper must stay
	 * equal to the 5 in BlubluDaoMasterImpl and in the onCreate log. Raising it makes
	 * SQLiteOpenHelper call onUpgrade on files stored at a lower version.
	 */
	public static abstract class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context, final String dirName, String name, SQLiteDatabase.CursorFactory factory) {
			// The wrapped context sends SQLiteOpenHelper to <filesDir>/<dirName>/<name>, for
			// example files/cyrifen_db/<userId>/Blublu-db.
			super(new ContextWrapper(context) {

				// Places the database file in a subdirectory of the app's files dir
				@Override
				public File getDatabasePath(String name) {
					String dirPath = getFilesDir().getAbsolutePath() + File.separator + dirName;
					String path = dirPath + "/" + name;
					File dirFile = new File(dirPath);
					if (!dirFile.exists())
						dirFile.mkdirs();
					// If the directory or the file cannot be made, createNewFile throws or returns
					// false. The method then falls back to the context's default database path, so
					// opening still has somewhere to go.
					boolean isFileCreateSuccess = false;
					File dbFile = new File(path);
					if (!dbFile.exists()) {
						try {
							isFileCreateSuccess = dbFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else
						isFileCreateSuccess = true;
					if (isFileCreateSuccess)
						return dbFile;
					else
						return super.getDatabasePath(name);
				}

				// Both overloads ignore mode, factory and error handler, and open the file from
				// getDatabasePath with the default cursor factory.
				@Override
				public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
					return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
				}

				@Override
				public SQLiteDatabase openOrCreateDatabase(String name, int mode,
						SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
					return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
				}
			}, name, factory, 5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version 5");
			// ifNotExists is false because SQLiteOpenHelper calls onCreate only for a new, empty
			// database.
			createAllTables(db, false);
		}
	}

	@Override
	public AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return createSession(type);
	}

	/**
	 * Creates all tables
	 * 
	 * @param db
	 *            The SQLiteDatabase
	 * @param ifNotExists
	 *            Set to true to add "IF NOT EXISTS" to every table creation
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		T_ContactsDao.createTable(db, ifNotExists);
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
	}

	/**
	 * Drops all tables
	 * 
	 * @param db
	 *            The SQLiteDatabase
	 * @param ifExists
	 *            Set to true to add "IF EXISTS" to every table drop
	 */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		T_ContactsDao.dropTable(db, ifExists);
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
	}

	public BlubluDaoSession createSession() {
		return new BlubluDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public BlubluDaoSession createSession(IdentityScopeType type) {
		return new BlubluDaoSession(db, type, daoConfigMap);
	}

	protected BlubluDaoMaster() {
		super(null, 0);
	}

}
