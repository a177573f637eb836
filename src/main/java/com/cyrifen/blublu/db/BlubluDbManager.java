/*
 * Wraps one user's database for the rest of the app. open(userId) builds a session through
 * DaoSessionFactory and copies the session's DAOs into fields; every other method reads or writes
 * one table through those fields. Several methods load and then save, so a row missing at read
 * time is created on save. Message task deletion removes a task once its last flag is gone.
 */
package com.cyrifen.blublu.db;

import android.app.Application;

import com.telviza.base.baseutil.StringUtils;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BlubluDbManager {

	private static final String TAG = BlubluDbManager.class.getSimpleName();

	// 联系人Dao
	private T_ContactsDao contactsDao;

	private Application application;

	private BlubluDbManager() {

	}

	/**
	 * open must run before any other method. Until then the DAO fields are null and every call
	 * throws a NullPointerException.
	 */
	public BlubluDbManager(Application application) {
		this.application = application;
	}

	/**
	 * Each call opens a new connection to userId's file and replaces all DAO fields, so every
	 * later call works on that user's data.
	 */
	public void open(String userId) {
		initDaos(application, userId);
	}

	private void initDaos(Application context, String userId) {
		DaoSessionFactory factory = new DaoSessionFactory(context, userId);
		BlubluDaoSession daoSession = factory.openDaoSession();
		contactsDao = daoSession.getContactsDao();
		friendInviteDao = daoSession.getFriendInviteDao();
		friendInviteContentDao = daoSession.getFriendInviteContentDao();
		receiptMatchDao = daoSession.getReceiptMatchDao();
		historyMessageIdsDao = daoSession.getHistoryMessageIdsDao();
		conversationInfoDao = daoSession.getConversationInfoDao();
		chatPhotoDao = daoSession.getChatPhotoDao();
		chatVideoDao = daoSession.getChatVideoDao();
		messageSentStatusDao = daoSession.getMessageSentStatusDao();
		downloadTaskDao = daoSession.getDownloadTaskDao();
		messageTaskDao = daoSession.getMessageTaskDao();
		messageTaskFlagDao = daoSession.getMessageTaskFlagDao();
	}

	// 好友请求记录Dao
	private T_FriendInviteDao friendInviteDao;
	private T_FriendInviteContentDao friendInviteContentDao;

	/**
	 * insertOrReplace overwrites any invite with the same key. The returned key is what
	 * updateKeyAfterInsert derives from the row id r: the invite code itself.
	 */
	public String saveFriendInvite(FriendInvite invite) {
		long r = friendInviteDao.insertOrReplace(invite);
		return friendInviteDao.updateKeyAfterInsert(invite, r);
	}

	/**
	 * Deletes all invite contents, then all invites, as two separate statements rather than one
	 * transaction.
	 */
	public void clearFriendInvites() {
		friendInviteContentDao.deleteAll();
		friendInviteDao.deleteAll();
	}

	/**
	 * Loads all invites and sets status 3 on each whose invite code is in ids, then writes the
	 * changed invites in one transaction. For example, ids [a, c] with stored invites a and b
	 * updates only a. If nothing matches, nothing is written.
	 */
	public void updateFriendInviteStatus(List<String> ids) {
		List<FriendInvite> all = loadFriendInvites();
		List<FriendInvite> updates = new ArrayList<FriendInvite>();
		for (FriendInvite invite : all) {
			if (ids.contains(invite.getInviteCode())) {
				invite.setStatus(3);
				updates.add(invite);
			}
		}
		if (updates.size() > 0) {
			friendInviteDao.updateInTx(updates);
		}
	}

	public void updateFriendInvite(FriendInvite invite) {
		friendInviteDao.update(invite);
	}

	/**
	 * Unread invites (IsRead 0, the value countUnreadFriendInvites counts) come first, newest
	 * first within each group. For example, rows (1, date 10), (0, 5) and (0, 8) come back as (0,
	 * 8), (0, 5), (1, 10).
	 */
	public List<FriendInvite> loadFriendInvites() {
		QueryBuilder<FriendInvite> queryBuilder = friendInviteDao.queryBuilder();
		queryBuilder.orderCustom(T_FriendInviteDao.Properties.IsRead, "ASC");
		queryBuilder.orderCustom(T_FriendInviteDao.Properties.CreateDate, "DESC");
		return queryBuilder.list();
	}

	/**
	 * Only invites with priority 0 change: each gets priority 1 and its invite code is returned,
	 * and the changed invites are written in one transaction. The passed objects are changed in
	 * place. A list whose invites are all at priority 1 returns empty and writes nothing.
	 */
	public List<String> markFriendInvitesNotified(List<FriendInvite> invites) {
		List<String> result = new ArrayList<String>();
		List<FriendInvite> mustUpdateInvites = new ArrayList<FriendInvite>();
		for (FriendInvite invite : invites) {
			// 把已通知状态置为true
			if (invite.getPriority() == 0) {
				invite.setPriority(1);
				mustUpdateInvites.add(invite);
				result.add(invite.getInviteCode());
			}
		}
		if (mustUpdateInvites.size() > 0) {
			friendInviteDao.updateInTx(mustUpdateInvites);
		}
		return result;
	}

	/**
	 * Loads by the invite code as primary key and returns null when there is no such row.
	 */
	public FriendInvite getFriendInvite(String inviteCode) {
		return friendInviteDao.load(inviteCode);
	}

	public int countUnreadFriendInvites() {
		QueryBuilder<FriendInvite> builder = friendInviteDao.queryBuilder();
		builder.where(T_FriendInviteDao.Properties.IsRead.eq(0));
		return (int) builder.count();
	}

	/**
	 * Newest first, the reverse of the order deleteFirstFriendInviteContent uses.
	 */
	public List<FriendInviteContent> getFriendInviteContents(String friendInviteId) {
		QueryBuilder<FriendInviteContent> builder = friendInviteContentDao.queryBuilder();
		builder.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(friendInviteId)).orderDesc(
				T_FriendInviteContentDao.Properties.CreateDate);
		return builder.list();
	}

	/**
	 * Returns the row id; a content with an existing key is overwritten.
	 */
	public long saveFriendInviteContent(FriendInviteContent content) {
		return friendInviteContentDao.insertOrReplace(content);
	}

	/**
	 * Sorts this invite's contents oldest first and deletes only the oldest. With no contents
	 * nothing happens; all matching rows are loaded to remove one.
	 */
	public void deleteFirstFriendInviteContent(String friendInviteId) {
		QueryBuilder<FriendInviteContent> builder = friendInviteContentDao.queryBuilder();
		builder.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(friendInviteId)).orderAsc(
				T_FriendInviteContentDao.Properties.CreateDate);
		List<FriendInviteContent> list = builder.list();
		if (list.size() > 0) {
			FriendInviteContent content = list.get(0);
			friendInviteContentDao.delete(content);
		}
	}

	/**
	 * The sort order has no effect here. The ids are deleted in one transaction, and an empty list
	 * skips the delete.
	 */
	public void deleteFriendInviteContents(String friendInviteId) {
		QueryBuilder<FriendInviteContent> builder = friendInviteContentDao.queryBuilder();
		builder.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(friendInviteId)).orderAsc(
				T_FriendInviteContentDao.Properties.CreateDate);
		List<FriendInviteContent> list = builder.list();
		List<Long> ids = new ArrayList<Long>();
		for (FriendInviteContent item : list) {
			ids.add(item.getId());
		}
		if (ids.size() > 0) {
			friendInviteContentDao.deleteByKeyInTx(ids);
		}
	}

	// 回执匹配Dao
	private T_ReceiptMatchDao receiptMatchDao;

	public void saveReceiptMatch(MenuItem2 e) {
		com.orhanobut.logger.Logger.d("!!! fid=" + e.getIconName());
		receiptMatchDao.insertOrReplace(e);
	}

	public MenuItem2 getReceiptMatch(String match) {
		return receiptMatchDao.load(match);
	}

	public void deleteReceiptMatch(String match) {
		receiptMatchDao.deleteByKey(match);
	}

	// 历史消息表
	private T_HistoryMessageIdsDao historyMessageIdsDao;

	public void saveHistoryMessageIds(Credentials data) {
		historyMessageIdsDao.insertOrReplace(data);
	}

	/**
	 * When no row exists, inserts one with username set to conversationId and an empty password,
	 * then reloads it so the caller gets the row as stored.
	 */
	public Credentials getOrCreateHistoryMessageIds(String conversationId) {
		Credentials cids = historyMessageIdsDao.load(conversationId);
		if (cids == null) {
			cids = new Credentials();
			cids.setUsername(conversationId);
			cids.setPassword("");
			historyMessageIdsDao.insert(cids);
			cids = historyMessageIdsDao.load(conversationId);
		}
		return cids;
	}

	public void deleteHistoryMessageIds(String conversationId) {
		historyMessageIdsDao.deleteByKey(conversationId);
	}

	// 会话表Dao T_ConversationInfo
	private T_ConversationInfoDao conversationInfoDao;

	public void saveConversationInfo(Contact2 e) {
		com.orhanobut.logger.Logger.d("insert conversationinfo");
		conversationInfoDao.insertOrReplace(e);
	}

	/**
	 * Saves even when the title is blank, so a call with a blank title still creates a missing
	 * conversation row. A non-blank title goes into the phone field.
	 */
	public void updateConversationTitle(String conversationId, String title) {
		Contact2 info = getOrCreateConversationInfo(conversationId);
		// 非空才更新
		if (!StringUtils.isBlank(title)) {
			info.setPhone(title);
		}
		saveConversationInfo(info);
	}

	/**
	 * Same pattern as updateConversationTitle, with unread stored in the email field and extra in
	 * the address field in the next method.
	 */
	public void updateConversationUnread(String conversationId, String unread) {
		Contact2 info = getOrCreateConversationInfo(conversationId);
		// 非空才更新
		if (!StringUtils.isBlank(unread)) {
			info.setEmail(unread);
		}
		saveConversationInfo(info);
	}

	public void updateConversationExtra(String conversationId, String extra) {
		Contact2 info = getOrCreateConversationInfo(conversationId);
		// 非空才更新
		if (!StringUtils.isBlank(extra)) {
			info.setAddress(extra);
		}
		saveConversationInfo(info);
	}

	public List<Contact2> loadConversationInfos() {
		return conversationInfoDao.loadAll();
	}

	/**
	 * Clears the email field only when it holds "1". The row is always saved, so an unknown
	 * conversation ends up stored as an empty row.
	 */
	public void clearConversationInfo(String conversationId) {
		Contact2 ci = getOrCreateConversationInfo(conversationId);
		if (ci == null)
			return;
		ci.setPhone("");
		if (ci.getEmail().equals("1"))
			ci.setEmail("");
		saveConversationInfo(ci);
	}

	/**
	 * For a conversation with no row, delete receives the unsaved object built by
	 * getOrCreateConversationInfo and removes nothing.
	 */
	public void deleteConversationInfo(String conversationId) {
		Contact2 info = getOrCreateConversationInfo(conversationId);
		conversationInfoDao.delete(info);
	}

	/**
	 * Does not write. A missing conversation comes back as a new object with name set to
	 * conversationId and empty phone, email and address, and callers save it when they need to.
	 * The empty email keeps the equals call in clearConversationInfo from failing on a fresh
	 * object.
	 */
	public Contact2 getOrCreateConversationInfo(String conversationId) {
		Contact2 info = (Contact2) conversationInfoDao.load(conversationId);
		if (info == null) {
			info = new Contact2();
			info.setName(conversationId);
			info.setPhone("");
			info.setEmail("");
			info.setAddress("");
		}
		return info;
	}

	// T_ChatVideo 聊天视频表
	private T_ChatVideoDao chatVideoDao;

	public void saveChatVideo(ChatVideo video) {
		chatVideoDao.insertOrReplace(video);
	}

	public void deleteChatVideo(String videoId) {
		chatVideoDao.deleteByKey(videoId);
	}

	/**
	 * Uses one DELETE statement on TargetId. Videos already cached in the session's identity scope
	 * are not detached, so a later load may still return them; the photo and sent-status deletes
	 * below behave the same way.
	 */
	public void deleteChatVideosByKey(String key) {
		QueryBuilder<ChatVideo> queryBuilder = chatVideoDao.queryBuilder();
		DeleteQuery<ChatVideo> bd = queryBuilder.where(T_ChatVideoDao.Properties.TargetId.eq(key)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

	// T_ChatPhoto 聊天图片表
	private T_ChatPhotoDao chatPhotoDao;

	public void saveChatPhoto(ChatPhoto photo) {
		chatPhotoDao.insertOrReplace(photo);
	}

	public void deleteChatPhoto(String photoId) {
		chatPhotoDao.deleteByKey(photoId);
	}

	public void deleteChatPhotosByKey(String key) {
		QueryBuilder<ChatPhoto> queryBuilder = chatPhotoDao.queryBuilder();
		DeleteQuery<ChatPhoto> bd = queryBuilder.where(T_ChatPhotoDao.Properties.TargetId.eq(key)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

	// T_MessageTask 消息发送任务表
	private T_MessageTaskDao messageTaskDao;

	private T_MessageTaskFlagDao messageTaskFlagDao;

	/**
	 * Returns every download task row. It sits among the message task methods but reads the
	 * download table.
	 */
	public List<Attachment> loadDownloadTasks() {
		return downloadTaskDao.loadAll();
	}

	public long saveMessageTask(MessageTask mt) {
		return messageTaskDao.insertOrReplace(mt);
	}

	/**
	 * Updates the task row, then all its flags in one transaction, then reloads the task and
	 * prints its sender. The reload goes through getMessageTask, which can delete flags.
	 */
	public void updateMessageTask(MessageTask mt) {
		messageTaskDao.update(mt);
		messageTaskFlagDao.updateInTx(mt.getFlags());
		MessageTask savedTask = getMessageTask(mt.getId().longValue());
		System.out.println("@@@@@@@@ savedTask=" + (savedTask == null ? null : savedTask.getSender()));
	}

	/**
	 * Returns null for a missing task. Callers should expect that this read may also delete rows.
	 */
	public MessageTask getMessageTask(long id) {
		MessageTask messageTask = messageTaskDao.load(id);
		if (messageTask == null) {
			// 任务已不存在时清理其遗留的标记
			QueryBuilder<MessageTaskFlag> queryBuilder = messageTaskFlagDao.queryBuilder();
			queryBuilder.where(T_MessageTaskFlagDao.Properties.mtId.eq(id));
			List<MessageTaskFlag> deleteList = queryBuilder.list();
			if (deleteList != null && deleteList.size() > 0) {
				messageTaskFlagDao.deleteInTx(deleteList);
			}
		}
		return messageTask;
	}

	/**
	 * Returns the first flag matching both messageId and targetId, or null. No order is set, so
	 * with several matches the one returned is not fixed.
	 */
	public MessageTaskFlag getMessageTaskFlag(int messageId, String targetId) {
		QueryBuilder<MessageTaskFlag> builder = messageTaskFlagDao.queryBuilder();
		builder.where(builder.and(T_MessageTaskFlagDao.Properties.messageId.eq(messageId),
				T_MessageTaskFlagDao.Properties.targetId.eq(targetId)));
		List<MessageTaskFlag> list = builder.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Flags whose messageId is still NULL, returned in ascending mtfId order.
	 */
	public List<MessageTaskFlag> loadPendingMessageTaskFlags() {
		QueryBuilder<MessageTaskFlag> queryBuilder = messageTaskFlagDao.queryBuilder();
		queryBuilder.where(T_MessageTaskFlagDao.Properties.messageId.isNull()).orderAsc(
				T_MessageTaskFlagDao.Properties.mtfId);
		return queryBuilder.list();
	}

	public long saveMessageTaskFlag(MessageTaskFlag mtf) {
		return messageTaskFlagDao.insertOrReplace(mtf);
	}

	public void updateMessageTaskFlag(MessageTaskFlag mtf) {
		messageTaskFlagDao.update(mtf);
	}

	/**
	 * Deletes all flags for messageId one by one, outside a transaction. It then deletes their
	 * task if no flag refers to it any more, reading the task id from the first flag only. For
	 * example, if task 7 has flags for messages 1 and 2, deleting message 1 keeps task 7, and
	 * deleting message 2 afterwards removes it.
	 */
	public void deleteMessageTaskFlags(int messageId) {
		QueryBuilder<MessageTaskFlag> queryBuilder = messageTaskFlagDao.queryBuilder();
		queryBuilder.where(T_MessageTaskFlagDao.Properties.messageId.eq(messageId));
		List<MessageTaskFlag> deleteList = queryBuilder.list();
		if (deleteList == null || deleteList.size() < 1)
			return;

		long taskId = deleteList.get(0).getTaskId();
		for (MessageTaskFlag messageTaskFlag : deleteList) {
			messageTaskFlagDao.delete(messageTaskFlag);
		}
		QueryBuilder<MessageTaskFlag> builder = messageTaskFlagDao.queryBuilder();
		builder.where(T_MessageTaskFlagDao.Properties.mtId.eq(taskId));
		List<MessageTaskFlag> list = builder.list();
		if (list == null || list.size() == 0) {
			messageTaskDao.deleteByKey(taskId);
		}
	}

	/**
	 * Single-flag version of deleteMessageTaskFlags: the task row goes once its last flag is
	 * deleted.
	 */
	public void deleteMessageTaskFlag(MessageTaskFlag messageTaskFlag) {
		long taskId = messageTaskFlag.getTaskId();
		messageTaskFlagDao.delete(messageTaskFlag);
		QueryBuilder<MessageTaskFlag> builder = messageTaskFlagDao.queryBuilder();
		builder.where(T_MessageTaskFlagDao.Properties.mtId.eq(taskId));
		List<MessageTaskFlag> list = builder.list();
		if (list == null || list.size() == 0) {
			messageTaskDao.deleteByKey(taskId);
		}
	}

	// T_MessageSentStatus 消息发送状态
	private T_MessageSentStatusDao messageSentStatusDao;

	public Category getMessageSentStatus(String messageId) {
		return (Category) messageSentStatusDao.load(messageId);
	}

	public void saveMessageSentStatus(Category messageSentStatus) {
		messageSentStatusDao.insertOrReplace(messageSentStatus);
	}

	public void deleteMessageSentStatusByKey(String key) {
		QueryBuilder<Category> queryBuilder = messageSentStatusDao.queryBuilder();
		DeleteQuery<Category> bd = queryBuilder.where(T_MessageSentStatusDao.Properties.TargetId.eq(key)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

	// T_DownloadTask 下载任务
	private T_DownloadTaskDao downloadTaskDao;

}
