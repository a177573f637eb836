/*
 * Holds one DAO per entity for a single session over the database. The constructor clones each
 * DaoConfig that DaoMaster registered and gives the copy its own identity scope of the requested
 * type. It then builds the matching DAO from that copy and registers the DAO under its entity
 * class, so the inherited session methods can route generic calls by entity type. clear() empties
 * every cache, and the getters return the same DAO instances for the whole life of the session.
 */
package com.cyrifen.blublu.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configuration copies; each carries the identity scope its DAO caches entities in
     * and that clear() empties.
     */
    private final DaoConfig t_SynchronousDaoConfig;
    private final DaoConfig t_PhoneContactDaoConfig;
    private final DaoConfig t_ContactDaoConfig;
    private final DaoConfig t_FriendInviteDaoConfig;
    private final DaoConfig t_FriendInviteContentDaoConfig;
    private final DaoConfig t_HistoryMessageIdsDaoConfig;
    private final DaoConfig t_ReceiptMatchDaoConfig;
    private final DaoConfig t_ConversationInfoDaoConfig;
    private final DaoConfig t_ChatPhotoDaoConfig;
    private final DaoConfig t_ChatVideoDaoConfig;
    private final DaoConfig t_MessageTaskDaoConfig;
    private final DaoConfig t_MessageTaskFlagDaoConfig;
    private final DaoConfig t_MessageSentStatusDaoConfig;
    private final DaoConfig t_DownloadTaskDaoConfig;
    private final DaoConfig t_EffectDaoConfig;
    /**
     * DAOs built once in the constructor and handed out unchanged by the getters below.
     */
    private final T_SynchronousDao t_SynchronousDao;
    private final T_PhoneContactDao t_PhoneContactDao;
    private final T_ContactDao t_ContactDao;
    private final T_FriendInviteDao t_FriendInviteDao;
    private final T_FriendInviteContentDao t_FriendInviteContentDao;
    private final T_HistoryMessageIdsDao t_HistoryMessageIdsDao;
    private final T_ReceiptMatchDao t_ReceiptMatchDao;
    private final T_ConversationInfoDao t_ConversationInfoDao;
    private final T_ChatPhotoDao t_ChatPhotoDao;
    private final T_ChatVideoDao t_ChatVideoDao;
    private final T_MessageTaskDao t_MessageTaskDao;
    private final T_MessageTaskFlagDao t_MessageTaskFlagDao;
    private final T_MessageSentStatusDao t_MessageSentStatusDao;
    private final T_DownloadTaskDao t_DownloadTaskDao;
    private final T_EffectDao t_EffectDao;

    /**
     * daoConfigMap has to hold an entry for each of the fifteen DAO classes, as DaoMaster's
     * constructor registers them; a missing entry makes get() return null and the clone() call
     * throw NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps caches apart between sessions: two sessions made from one DaoMaster each
        // get their own copy instead of sharing the master's configuration.
        t_SynchronousDaoConfig = daoConfigMap.get(T_SynchronousDao.class).clone();
        // The type decides the cache: Session keeps loaded entities by key for this session, and
        // None keeps none.
        t_SynchronousDaoConfig.initIdentityScope(type);

        t_PhoneContactDaoConfig = daoConfigMap.get(T_PhoneContactDao.class).clone();
        t_PhoneContactDaoConfig.initIdentityScope(type);

        t_ContactDaoConfig = daoConfigMap.get(T_ContactDao.class).clone();
        t_ContactDaoConfig.initIdentityScope(type);

        t_FriendInviteDaoConfig = daoConfigMap.get(T_FriendInviteDao.class).clone();
        t_FriendInviteDaoConfig.initIdentityScope(type);

        t_FriendInviteContentDaoConfig = daoConfigMap.get(T_FriendInviteContentDao.class).clone();
        t_FriendInviteContentDaoConfig.initIdentityScope(type);

        t_HistoryMessageIdsDaoConfig = daoConfigMap.get(T_HistoryMessageIdsDao.class).clone();
        t_HistoryMessageIdsDaoConfig.initIdentityScope(type);

        t_ReceiptMatchDaoConfig = daoConfigMap.get(T_ReceiptMatchDao.class).clone();
        t_ReceiptMatchDaoConfig.initIdentityScope(type);

        t_ConversationInfoDaoConfig = daoConfigMap.get(T_ConversationInfoDao.class).clone();
        t_ConversationInfoDaoConfig.initIdentityScope(type);

        t_ChatPhotoDaoConfig = daoConfigMap.get(T_ChatPhotoDao.class).clone();
        t_ChatPhotoDaoConfig.initIdentityScope(type);

        t_ChatVideoDaoConfig = daoConfigMap.get(T_ChatVideoDao.class).clone();
        t_ChatVideoDaoConfig.initIdentityScope(type);

        t_MessageTaskDaoConfig = daoConfigMap.get(T_MessageTaskDao.class).clone();
        t_MessageTaskDaoConfig.initIdentityScope(type);

        t_MessageTaskFlagDaoConfig = daoConfigMap.get(T_MessageTaskFlagDao.class).clone();
        t_MessageTaskFlagDaoConfig.initIdentityScope(type);

        t_MessageSentStatusDaoConfig = daoConfigMap.get(T_MessageSentStatusDao.class).clone();
        t_MessageSentStatusDaoConfig.initIdentityScope(type);

        t_DownloadTaskDaoConfig = daoConfigMap.get(T_DownloadTaskDao.class).clone();
        t_DownloadTaskDaoConfig.initIdentityScope(type);

        t_EffectDaoConfig = daoConfigMap.get(T_EffectDao.class).clone();
        t_EffectDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration has its scope, so each DAO caches into
        // the scope set up above and also receives this session.
        t_SynchronousDao = new T_SynchronousDao(t_SynchronousDaoConfig, this);
        t_PhoneContactDao = new T_PhoneContactDao(t_PhoneContactDaoConfig, this);
        t_ContactDao = new T_ContactDao(t_ContactDaoConfig, this);
        t_FriendInviteDao = new T_FriendInviteDao(t_FriendInviteDaoConfig, this);
        t_FriendInviteContentDao = new T_FriendInviteContentDao(t_FriendInviteContentDaoConfig, this);
        t_HistoryMessageIdsDao = new T_HistoryMessageIdsDao(t_HistoryMessageIdsDaoConfig, this);
        t_ReceiptMatchDao = new T_ReceiptMatchDao(t_ReceiptMatchDaoConfig, this);
        t_ConversationInfoDao = new T_ConversationInfoDao(t_ConversationInfoDaoConfig, this);
        t_ChatPhotoDao = new T_ChatPhotoDao(t_ChatPhotoDaoConfig, this);
        t_ChatVideoDao = new T_ChatVideoDao(t_ChatVideoDaoConfig, this);
        t_MessageTaskDao = new T_MessageTaskDao(t_MessageTaskDaoConfig,this);
        t_MessageTaskFlagDao = new T_MessageTaskFlagDao(t_MessageTaskFlagDaoConfig,this);
        t_MessageSentStatusDao = new T_MessageSentStatusDao(t_MessageSentStatusDaoConfig,this);
        t_DownloadTaskDao = new T_DownloadTaskDao(t_DownloadTaskDaoConfig,this);
        t_EffectDao = new T_EffectDao(t_EffectDaoConfig,this);

        // registerDao maps each entity class to its DAO, and the inherited generic methods use
        // that map to find the DAO for an entity object. An entity class left out here can't be
        // handled through those methods, even though its typed getter still works.
        registerDao(T_Synchronous.class, t_SynchronousDao);
        registerDao(T_PhoneContact.class, t_PhoneContactDao);
        registerDao(T_Contact.class, t_ContactDao);
        registerDao(T_FriendInvite.class, t_FriendInviteDao);
        registerDao(T_FriendInviteContent.class, t_FriendInviteContentDao);
        registerDao(T_HistoryMessageIds.class, t_HistoryMessageIdsDao);
        registerDao(T_ReceiptMatch.class, t_ReceiptMatchDao);
        registerDao(T_ConversationInfo.class, t_ConversationInfoDao);
        registerDao(T_ChatPhoto.class, t_ChatPhotoDao);
        registerDao(T_ChatVideo.class, t_ChatVideoDao);
        registerDao(T_MessageTask.class, t_MessageTaskDao);
        registerDao(T_MessageTaskFlag.class, t_MessageTaskFlagDao);
        registerDao(T_MessageSentStatus.class, t_MessageSentStatusDao);
        registerDao(T_DownloadTask.class, t_DownloadTaskDao);
        registerDao(T_Effect.class, t_EffectDao);
    }
    
    /**
     * Empties every DAO's entity cache without touching the database. Entities loaded afterwards
     * are read fresh, so objects held from before are no longer the instances returned for the
     * same key.
     */
    public void clear() {
        t_SynchronousDaoConfig.getIdentityScope().clear();
        t_PhoneContactDaoConfig.getIdentityScope().clear();
        t_ContactDaoConfig.getIdentityScope().clear();
        t_FriendInviteDaoConfig.getIdentityScope().clear();
        t_FriendInviteContentDaoConfig.getIdentityScope().clear();
        t_HistoryMessageIdsDaoConfig.getIdentityScope().clear();
        t_ReceiptMatchDaoConfig.getIdentityScope().clear();
        t_ConversationInfoDaoConfig.getIdentityScope().clear();
        t_ChatPhotoDaoConfig.getIdentityScope().clear();
        t_ChatVideoDaoConfig.getIdentityScope().clear();
        t_MessageTaskDaoConfig.getIdentityScope().clear();
        t_MessageTaskFlagDaoConfig.getIdentityScope().clear();
        t_MessageSentStatusDaoConfig.getIdentityScope().clear();
        t_DownloadTaskDaoConfig.getIdentityScope().clear();
        t_EffectDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor; repeated calls give the same instance for this
     * session.
     */
    public T_SynchronousDao getT_SynchronousDao() {
        return t_SynchronousDao;
    }

    public T_PhoneContactDao getT_PhoneContactDao() {
        return t_PhoneContactDao;
    }

    public T_ContactDao getT_ContactDao() {
        return t_ContactDao;
    }

    public T_FriendInviteDao getT_FriendInviteDao() {
        return t_FriendInviteDao;
    }

    public T_FriendInviteContentDao getT_FriendInviteContentDao() {
        return t_FriendInviteContentDao;
    }

    public T_HistoryMessageIdsDao getT_HistoryMessageIdsDao() {
        return t_HistoryMessageIdsDao;
    }

    public T_ReceiptMatchDao getT_ReceiptMatchDao() {
        return t_ReceiptMatchDao;
    }

    public T_ConversationInfoDao getT_ConversationInfoDao() {
        return t_ConversationInfoDao;
    }

    public T_ChatPhotoDao getT_ChatPhotoDao() {
        return t_ChatPhotoDao;
    }

    public T_ChatVideoDao getT_ChatVideoDao() {
        return t_ChatVideoDao;
    }

    public T_MessageTaskDao getT_MessageTaskDao() {
        return t_MessageTaskDao;
    }

    public T_MessageTaskFlagDao getT_MessageTaskFlagDao() {
        return t_MessageTaskFlagDao;
    }

    public T_MessageSentStatusDao getT_MessageSentStatusDao() {
        return t_MessageSentStatusDao;
    }

    public T_DownloadTaskDao getT_DownloadTaskDao() {
        return t_DownloadTaskDao;
    }

    /**
     * Last of the fixed getters. A DAO for a new entity follows the same pattern: a field, a
     * config clone with its scope, construction, a registerDao call and a getter.
     */
    public T_EffectDao getT_EffectDao() {
        return t_EffectDao;
    }
}
