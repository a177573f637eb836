/*
 * Builds the DAO master for an open database. Registering each DAO class fills daoConfigMap, and
 * createSession hands that map to a new BlubluDaoSession, which clones one config per DAO.
 */
package com.cyrifen.blublu.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class BlubluDaoMasterImpl extends AbstractDaoMaster {

	@Override
	public AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return createSession(type);
	}

	public BlubluDaoMasterImpl(SQLiteDatabase db) {
		// Schema version 5 must match BlubluDaoMaster.DatabaseHelper. Every DAO that
		// BlubluDaoSession looks up must be registered here, or its map lookup returns null.
		super(db, 5);
		registerDaoClass(T_ContactsDao.class);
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
	}

	public BlubluDaoSession createSession() {
		return new BlubluDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public BlubluDaoSession createSession(IdentityScopeType type) {
		return new BlubluDaoSession(db, type, daoConfigMap);
	}

}
