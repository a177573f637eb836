/*
 * Gives one session over the database. The constructor copies each DAO's config from the master's
 * map, sets the copy to the requested identity scope, builds the twelve DAOs on those copies and
 * registers each one under an entity class so generic session calls can find it. The getters then
 * hand out those same DAO instances for the life of the session. BlubluDaoMasterImpl.createSession
 * calls this with Session scope, and BlubluDbManager keeps the DAOs it gets from one session.
 */
package com.cyrifen.blublu.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class BlubluDaoSession extends AbstractDaoSession {

	/**
	 * One DAO per table, built once in the constructor; each getter returns the same instance
	 * every time.
	 */
	private final T_ContactsDao contactsDao;
	private final T_FriendInviteDao friendInviteDao;
	private final T_FriendInviteContentDao friendInviteContentDao;
	private final T_HistoryMessageIdsDao historyMessageIdsDao;
	private final T_ReceiptMatchDao receiptMatchDao;
	private final T_ConversationInfoDao conversationInfoDao;
	private final T_ChatPhotoDao chatPhotoDao;
	private final T_ChatVideoDao chatVideoDao;
	private final T_MessageTaskDao messageTaskDao;
	private final T_MessageTaskFlagDao messageTaskFlagDao;
	private final T_MessageSentStatusDao messageSentStatusDao;
	private final T_DownloadTaskDao downloadTaskDao;

	/**
	 * Per-session copies of the master's configs. Each one carries the identity scope set up for
	 * this session, so entity caches are not shared with other sessions built from the same
	 * master.
	 */
	private final DaoConfig contactsConfig;
	private final DaoConfig friendInviteConfig;
	private final DaoConfig friendInviteContentConfig;
	private final DaoConfig historyMessageIdsConfig;
	private final DaoConfig receiptMatchConfig;
	private final DaoConfig conversationInfoConfig;
	private final DaoConfig chatPhotoConfig;
	private final DaoConfig chatVideoConfig;
	private final DaoConfig messageTaskConfig;
	private final DaoConfig messageTaskFlagConfig;
	private final DaoConfig messageSentStatusConfig;
	private final DaoConfig downloadTaskConfig;

	public BlubluDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// clone() leaves the master's config untouched, so each session gets its own cache. A DAO
		// class missing from daoConfigMap makes get return null, and clone then throws a
		// NullPointerException here.
		contactsConfig = daoConfigMap.get(T_ContactsDao.class).clone();
		contactsConfig.initIdentityScope(type);

		friendInviteConfig = daoConfigMap.get(T_FriendInviteDao.class).clone();
		friendInviteConfig.initIdentityScope(type);

		friendInviteContentConfig = daoConfigMap.get(T_FriendInviteContentDao.class).clone();
		friendInviteContentConfig.initIdentityScope(type);

		historyMessageIdsConfig = daoConfigMap.get(T_HistoryMessageIdsDao.class).clone();
		historyMessageIdsConfig.initIdentityScope(type);

		receiptMatchConfig = daoConfigMap.get(T_ReceiptMatchDao.class).clone();
		receiptMatchConfig.initIdentityScope(type);

		conversationInfoConfig = daoConfigMap.get(T_ConversationInfoDao.class).clone();
		conversationInfoConfig.initIdentityScope(type);

		chatPhotoConfig = daoConfigMap.get(T_ChatPhotoDao.class).clone();
		chatPhotoConfig.initIdentityScope(type);

		chatVideoConfig = daoConfigMap.get(T_ChatVideoDao.class).clone();
		chatVideoConfig.initIdentityScope(type);

		messageTaskConfig = daoConfigMap.get(T_MessageTaskDao.class).clone();
		messageTaskConfig.initIdentityScope(type);

		messageTaskFlagConfig = daoConfigMap.get(T_MessageTaskFlagDao.class).clone();
		messageTaskFlagConfig.initIdentityScope(type);

		messageSentStatusConfig = daoConfigMap.get(T_MessageSentStatusDao.class).clone();
		messageSentStatusConfig.initIdentityScope(type);

		downloadTaskConfig = daoConfigMap.get(T_DownloadTaskDao.class).clone();
		downloadTaskConfig.initIdentityScope(type);

		// The DAOs are built only after every config has its identity scope, since a greenDAO DAO
		// takes its cache from the config when it is constructed.
		contactsDao = new T_ContactsDao(contactsConfig, this);
		friendInviteDao = new T_FriendInviteDao(friendInviteConfig, this);
		friendInviteContentDao = new T_FriendInviteContentDao(friendInviteContentConfig, this);
		historyMessageIdsDao = new T_HistoryMessageIdsDao(historyMessageIdsConfig, this);
		receiptMatchDao = new T_ReceiptMatchDao(receiptMatchConfig, this);
		conversationInfoDao = new T_ConversationInfoDao(conversationInfoConfig, this);
		chatPhotoDao = new T_ChatPhotoDao(chatPhotoConfig, this);
		chatVideoDao = new T_ChatVideoDao(chatVideoConfig, this);
		messageTaskDao = new T_MessageTaskDao(messageTaskConfig, this);
		messageTaskFlagDao = new T_MessageTaskFlagDao(messageTaskFlagConfig, this);
		messageSentStatusDao = new T_MessageSentStatusDao(messageSentStatusConfig, this);
		downloadTaskDao = new T_DownloadTaskDao(downloadTaskConfig, this);

		// registerDao maps an entity class to its DAO. The session's generic methods, such as
		// insert(entity) and load(class, key), use this map to pick the DAO.
		registerDao(Contact.class, contactsDao);
		registerDao(FriendInvite.class, friendInviteDao);
		registerDao(FriendInviteContent.class, friendInviteContentDao);
		registerDao(Credentials.class, historyMessageIdsDao);
		registerDao(MenuItem2.class, receiptMatchDao);
		registerDao(Contact2.class, conversationInfoDao);
		registerDao(ChatPhoto.class, chatPhotoDao);
		registerDao(ChatVideo.class, chatVideoDao);
		registerDao(MessageTask.class, messageTaskDao);
		registerDao(MessageTaskFlag.class, messageTaskFlagDao);
		registerDao(Category.class, messageSentStatusDao);
		registerDao(Attachment.class, downloadTaskDao);
	}

	/**
	 * Returns the same instance on every call; callers that keep it, as BlubluDbManager does, keep
	 * using this session's caches.
	 */
	public T_ContactsDao getContactsDao() {
		return contactsDao;
	}

	public T_FriendInviteDao getFriendInviteDao() {
		return friendInviteDao;
	}

	public T_FriendInviteContentDao getFriendInviteContentDao() {
		return friendInviteContentDao;
	}

	public T_HistoryMessageIdsDao getHistoryMessageIdsDao() {
		return historyMessageIdsDao;
	}

	public T_ReceiptMatchDao getReceiptMatchDao() {
		return receiptMatchDao;
	}

	public T_ConversationInfoDao getConversationInfoDao() {
		return conversationInfoDao;
	}

	public T_ChatPhotoDao getChatPhotoDao() {
		return chatPhotoDao;
	}

	public T_ChatVideoDao getChatVideoDao() {
		return chatVideoDao;
	}

	public T_MessageTaskDao getMessageTaskDao() {
		return messageTaskDao;
	}

	public T_MessageTaskFlagDao getMessageTaskFlagDao() {
		return messageTaskFlagDao;
	}

	public T_MessageSentStatusDao getMessageSentStatusDao() {
		return messageSentStatusDao;
	}

	public T_DownloadTaskDao getDownloadTaskDao() {
		return downloadTaskDao;
	}
}
