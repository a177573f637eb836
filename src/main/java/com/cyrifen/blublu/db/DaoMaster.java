/*
 * Central greenDAO schema at version 10. Static helpers create or drop the fifteen entity tables.
 * OpenHelper ties SQLiteOpenHelper to that version and builds every table when the database is
 * first created. A DaoMaster instance registers each DAO class against an open database, and
 * newSession() builds DaoSessions from those registered configurations. The usual order is to open
 * a database through a helper, wrap it in a DaoMaster, then call newSession().
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A lower stored value,
     * such as 8, makes Android call onUpgrade(db, 8, 10).
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true each CREATE skips tables already present, so a partly built schema
        // can be completed without errors.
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
        T_MessageTaskDao.createTable(db,ifNotExists);
        T_MessageTaskFlagDao.createTable(db,ifNotExists);
        T_MessageSentStatusDao.createTable(db,ifNotExists);
        T_DownloadTaskDao.createTable(db,ifNotExists);
        T_EffectDao.createTable(db,ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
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
        T_MessageTaskDao.dropTable(db,ifExists);
        T_MessageTaskFlagDao.dropTable(db,ifExists);
        T_MessageSentStatusDao.dropTable(db,ifExists);
        T_DownloadTaskDao.dropTable(db,ifExists);
        T_EffectDao.dropTable(db,ifExists);
    }

    /**
     * Base helper that fixes the version to SCHEMA_VERSION; onUpgrade stays abstract here, so each
     * concrete subclass has to decide how older schemas are handled.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A brand-new database has no tables, so plain CREATE TABLE statements without IF NOT
            // EXISTS are enough.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first lets onCreate's plain CREATE TABLE statements succeed on a database
            // that already has tables; every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registers all fifteen DAO classes so the inherited daoConfigMap holds a DaoConfig for each.
     * DaoSession's constructor looks up every one of these entries, so a DAO added to
     * createAllTables also needs registering here.
     */
    public DaoMaster(SQLiteDatabase db) {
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
        // Defaults to a session-wide identity scope, so entities loaded by key are cached and
        // reused within the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the cache behaviour, for example IdentityScopeType.None to keep
        // no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

}
