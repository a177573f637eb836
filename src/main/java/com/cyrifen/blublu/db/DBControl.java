/*
 * Wraps one greenDAO database behind one access object. init asks DBLoader for a DaoSession and
 * stores one DAO per table in fields, and every other method works through one or two of those
 * fields, so init must run first. Only getContactsByStateAndSecret and the effect methods check
 * for a null DAO; the rest fail before init. Parent and child tables (invite and invite content,
 * message task and task flag) are deleted children first, and some flag deletions also remove the
 * parent task once no flags are left. A few getters write as a side effect: history ids and
 * message task.
 */
package com.cyrifen.blublu.db;

import android.app.Application;

import com.cyrifen.blublu.base.BluApplicationTinker;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is the manager of the local database. Creating database,
 * data manipution methods and any other methods that relative to database
 * will be defined in this class.
 *
 */
@Singleton
public class DBControl {
    private final static String TAG = DBControl.class.getSimpleName();
    /**
     * Application handed to DBLoader by init; the private no-argument constructor leaves it null.
     */
    private Application app;
    /**
     * Filled only by getInstance. That method builds its own object with new, so it is a different
     * object from one the injector creates through the public constructor, and each one needs its
     * own init call.
     */
    private static DBControl instance;

    private DBControl() {
        // empty
    }

    @Inject
    public DBControl(Application app) {
        this.app = app;
    }

    public static DBControl getInstance() {
        if (instance == null) {
            // Built with the running app's Application, which init hands to the database loader.
            instance = new DBControl(BluApplicationTinker.mAppComponent.application());
        }
        return instance;
    }

    /**
     * Each call builds a new DBLoader for the given database name and replaces every cached DAO
     * field. A second call with another name therefore sends all later calls to that database.
     */
    public void init(String databaseName) {
        System.out.println("!!! 初始化本地数据库");
        initDB(app, databaseName);
    }

    /**
     * 初始化Dao
     * @param mContext
     */
    private void initDB(Application mContext, String databaseName) {
        // The getDaoSession call and the DAO getters below give the handles that every other
        // method in this class uses.
        DBLoader dbLoader = new DBLoader(mContext,databaseName);
        // 获取DaoSession
        DaoSession daoSession = dbLoader.getDaoSession();
        this.synchronousDao = daoSession.getT_SynchronousDao();
        this.phoneContactDao = daoSession.getT_PhoneContactDao();
        this.contactsDao = daoSession.getT_ContactDao();
        this.friendInviteDao = daoSession.getT_FriendInviteDao();
        this.friendInviteContentDao = daoSession.getT_FriendInviteContentDao();
        this.receiptMatchDao = daoSession.getT_ReceiptMatchDao();
        this.historyMessageIdsDao = daoSession.getT_HistoryMessageIdsDao();
        this.conversationInfoDao = daoSession.getT_ConversationInfoDao();
        this.chatPhotoDao = daoSession.getT_ChatPhotoDao();
        this.chatVideoDao = daoSession.getT_ChatVideoDao();
        this.messageSentStatusDao = daoSession.getT_MessageSentStatusDao();
        this.downloadTaskDao = daoSession.getT_DownloadTaskDao();
        this.messageTaskDao = daoSession.getT_MessageTaskDao();
        this.messageTaskFlagDao = daoSession.getT_MessageTaskFlagDao();
        this.effectDao = daoSession.getT_EffectDao();
    }

    // ---------------- T_Synchronous BEGIN -------------------------
    private T_SynchronousDao synchronousDao;
    /** 插入/更新sync */
    public Long insertSynchronous(T_Synchronous sync) {
        // insertOrReplace returns the SQLite row id, not the String key that getSynchronous loads
        // by.
        return synchronousDao.insertOrReplace(sync);
    }

    public void updateSynchronous(T_Synchronous sync) {
        // update only changes an existing row with the entity's key; unlike insertSynchronous, it
        // never adds a row.
        synchronousDao.update(sync);
    }

    public T_Synchronous getSynchronous(String key) {
        return synchronousDao.load(key);
    }

    // ---------------- T_PhoneContact BEGIN -------------------------
    private T_PhoneContactDao phoneContactDao;

    /** 插入Phone通讯录 */
    public Long insertPhoneContacts(T_PhoneContact list) {
        return phoneContactDao.insertOrReplace(list);
    }

    /**
     * Removes entries with an empty telephone from the caller's own list before saving, so the
     * caller sees the smaller list afterwards.
     */
    public void insertPhoneContacts(List<T_PhoneContact> list) {
        // The loop runs backwards so that removing index i does not move entries not yet checked.
        // With [a, empty, b] it checks b, then removes index 1, then checks a, and no entry is
        // skipped.
        for (int i = list.size() - 1; i >= 0; i--) {
            if(StringUtils.isEmpty(list.get(i).getTelphone())){
                list.remove(i);
            }
        }
        // Saves all remaining entries in one transaction; a row with the same key is replaced.
        phoneContactDao.insertOrReplaceInTx(list);
    }

    /** 删除Phone通讯录 */
    public void deletePhoneContacts(List<T_PhoneContact> list) {
        phoneContactDao.deleteInTx(list);
    }

    /** 更新phoneContact通讯录 */
    public void updatePhoneContact(T_PhoneContact list) {
        phoneContactDao.update(list);
    }

    /** 更新phoneContacts通讯录 */
    public void updatePhoneContacts(List<T_PhoneContact> list) {
        phoneContactDao.updateInTx(list);
    }

    /** 获取用户的Phone通讯录 (注册)*/
    public List<T_PhoneContact> getAllPhoneContacts() {
        // Sorts by Punctuation and then SortKey, so the order matches the sorting done for
        // contacts.
        QueryBuilder<T_PhoneContact> phoneBuilder = phoneContactDao
                .queryBuilder().orderAsc(
                        T_PhoneContactDao.Properties.Punctuation)
                .orderAsc(T_PhoneContactDao.Properties.SortKey);
        return phoneBuilder.list();
    }

    /** 获取用户的Phone通讯录 (包含bluid用户和非bluid用户)*/
    public List<T_PhoneContact> getAllPhoneContactsOrderByUser(String uid,String bluids) {
        long t= System.currentTimeMillis();
        List<T_PhoneContact> list=new ArrayList<>();
        List<String> args = new ArrayList<>();
        // uid is bound first because its placeholder in T.TELPHONE <> ? comes before the IN
        // placeholders. The values in args must stay in the same order as the ? marks in the SQL.
        args.add(String.valueOf(uid));
        StringBuilder inClause = new StringBuilder();
        if (!StringUtils.isEmpty(bluids)) {
            // Each value from bluids becomes its own ? placeholder. For example, "'a','b'" gives
            // IN (?,?) with args [uid, a, b], so the values are bound and never pasted into the
            // SQL.
            for (String value : splitValueList(bluids)) {
                if (inClause.length() > 0) {
                    inClause.append(",");
                }
                inClause.append("?");
                args.add(value);
            }
        }
        // In queryDeep, T is the phone contact table and T0 is the joined related row. SQL AND
        // binds tighter than OR, so any row whose T.TELPHONE is in the list matches even if the T0
        // and state conditions fail.
        String sql = " WHERE T0.TELPHONE IS NOT NULL  AND T.TELPHONE <> ? " +
                " AND T0.STATE <> 3 AND T0.STATE <> 12"+
                (inClause.length() > 0 ? " OR T.TELPHONE IN ("+ inClause +") ":"")+
                " ORDER BY  T.PUNCTUATION ASC, T.SORT_KEY ASC";
        System.out.println("!!! sql :"+sql);
        List<T_PhoneContact> phoneList =phoneContactDao.queryDeep(sql, args.toArray(new String[args.size()]));
        list.addAll(phoneList);
        System.out.println("!!! phone 用户数量:"+list.size()+"  耗时:"+(System.currentTimeMillis()-t));

        t= System.currentTimeMillis();
		// Contacts whose joined row has no telephone are added after the first group, so the
		// returned list always has the linked users first.
		String Notsql = " WHERE T0.TELPHONE IS NULL ORDER BY  T.PUNCTUATION ASC, T.SORT_KEY ASC";
        List<T_PhoneContact> notPhoneList =phoneContactDao.queryDeep(Notsql);
        list.addAll(notPhoneList);
        System.out.println("!!! phone 非用户数量:"+list.size()+"  耗时:"+(System.currentTimeMillis()-t));
        return list;
    }

    /** 将逗号分隔的值列表（可带单引号）拆分为单个值 */
    private static List<String> splitValueList(String values) {
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < values.length(); i++) {
            char c = values.charAt(i);
            if (c == '\'') {
                // A doubled quote inside a quoted value is an escaped quote. The i++ skips the
                // second quote so that it does not close the value.
                if (quoted && i + 1 < values.length() && values.charAt(i + 1) == '\'') {
                    current.append('\'');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                result.add(current.toString().trim());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        // The last value has no comma after it, so it is added here. Even an empty input gives one
        // empty element.
        result.add(current.toString().trim());
        return result;
    }

    /** 获取本地电话联系人，分页 */
    public List<T_PhoneContact> getPhoneContactsByPage(int start,int num) {
        QueryBuilder<T_PhoneContact> phoneBuilder = phoneContactDao
                .queryBuilder();
        // Plain offset paging with no ORDER BY. For example, start=20 and num=10 returns at most
        // 10 rows after the first 20, in whatever order the database returns them.
        phoneBuilder.offset(start).limit(num);
        List<T_PhoneContact> list = phoneBuilder.list();
        return list;
    }

    /** 获取本地电话联系人，分页 */
    public List<T_PhoneContact> getPhoneContactsByPage(int num,long durationMillis) {
        QueryBuilder<T_PhoneContact> qb = phoneContactDao.queryBuilder();
        // The cutoff is the current time minus durationMillis. For example, 86400000 selects rows
        // whose MatchDate is older than 24 hours, plus rows with no MatchDate.
        qb.where(qb.or(T_PhoneContactDao.Properties.MatchDate.isNull(),
                T_PhoneContactDao.Properties.MatchDate.lt(new Date(new Date().getTime() - durationMillis))));
        qb.orderAsc(T_PhoneContactDao.Properties.Punctuation).orderAsc(T_PhoneContactDao.Properties.SortKey);
        qb.limit(num);
        return qb.list();
    }

    // ---------------- T_PhoneContact END
    // -------------------------

    // ---------------- T_Contact BEGIN -------------------------
    private T_ContactDao contactsDao;

    /** 获取用户的通讯录 */
    public List<T_Contact> getAllContact() {
        return contactsDao.loadAll();
    }

    /** 插入通讯录 */
    public Long insertContacts(T_Contact list) {
        // Unlike the list version, this method saves the contact as it is and does not compute
        // FirstLetter or Punctuation.
        return contactsDao.insertOrReplace(list);
    }

    /** 批量插入/更新用户联系人 */
    public void insertContacts(List<T_Contact> list) {
        for (T_Contact cons : list) {
            // FirstLetter and Punctuation are computed here, not taken from the caller. The
            // contact lists elsewhere sort by Punctuation and then FirstLetter. This needs
            // PinyinUtils.toPinyin to return at least one character for every display name,
            // because of charAt(0).
            String firstLetter = PinyinUtils.toPinyin(cons.getDisplayName()).toUpperCase();
            cons.setFirstLetter(firstLetter);
            // Punctuation is 0 when StringUtils.isAsciiLetter accepts the first character and 1
            // otherwise. Since the sort is ascending, names that start with a letter come before
            // all other names.
            cons.setPunctuation(StringUtils.isAsciiLetter(firstLetter.charAt(0)) ? 0 : 1);
        }
        // All contacts are saved in one transaction after all of them have their sort fields set.
        contactsDao.insertOrReplaceInTx(list);
    }

    /** 修改联系人的联系信息 */
    public void updateContact(T_Contact contact) {
        System.out.println("!!! 修改联系人===" + contact.get_id());
        contactsDao.update(contact);
    }

    /**
     * Loads contacts whose _id is in ids. The result has no ORDER BY, so its order is not defined.
     */
    public List<T_Contact> getContactsByIds(Collection<?> ids){
        return contactsDao.queryBuilder().where(T_ContactDao.Properties._id.in(ids)).list();
    }
    /** 批量更新用户联系人 */
    public void updateContacts(List<T_Contact> list) {
        contactsDao.updateInTx(list);
    }

     /** 获取用户通讯录状态的通讯录 */
    public List<T_Contact> getContactsByState(int... status) {
        QueryBuilder<T_Contact> conBuilder = contactsDao.queryBuilder();
        // 每个状态值单独作为IN的参数
        Object[] values = new Object[status.length];
        for (int i = 0; i < status.length; i++) {
            values[i] = status[i];
        }
        conBuilder.where(T_ContactDao.Properties.State.in(values));
        conBuilder.orderAsc(T_ContactDao.Properties.Punctuation).orderAsc(T_ContactDao.Properties.FirstLetter);
        return conBuilder.list();
    }

    /** 获取用户通讯录状态的通讯录 */
    public List<T_Contact> getContactsByStateAndSecret(int status1,int status2,int secret) {
        List<T_Contact> list;
        // When init has not run, this returns an empty list instead of failing.
        if(contactsDao == null){
            list = new ArrayList<>();
        }else{
            QueryBuilder<T_Contact> conBuilder = contactsDao.queryBuilder();
            // The two ints are autoboxed as two separate varargs, so this gives State IN (status1,
            // status2) together with Secret = secret.
            conBuilder.where(conBuilder.and(T_ContactDao.Properties.State.in(status1,status2),T_ContactDao.Properties.Secret.eq(secret)));
            conBuilder.orderAsc(T_ContactDao.Properties.Punctuation).orderAsc(T_ContactDao.Properties.FirstLetter);
            list = conBuilder.list();
        }
        return list;
    }

    /** 过滤好友 */
    public List<T_Contact> filterFriends(String filter) {
        // The % marks make this a substring LIKE match. Any % or _ in the user's text also act as
        // wildcards, and a null filter becomes the text "%null%".
        filter = "%" + filter + "%";
        QueryBuilder<T_Contact> contactBuilder =contactsDao.queryBuilder().orderAsc(
                T_ContactDao.Properties.Punctuation).orderAsc(
                T_ContactDao.Properties.FirstLetter);
        // 筛选好友
        contactBuilder.where(contactBuilder.and(T_ContactDao.Properties.State.in(3,12),T_ContactDao.Properties.Secret.eq(0),
                contactBuilder.or(T_ContactDao.Properties.Telphone.like(filter),
                        T_ContactDao.Properties.Bluid.like(filter),
                        T_ContactDao.Properties.Seqid.like(filter),
                        T_ContactDao.Properties.Nickname.like(filter),
                        T_ContactDao.Properties.Remark.like(filter))));
        return contactBuilder.list();
    }

    /** 搜索好友中的匹配 */
    public List<T_Contact> filterFriendsInSearch(Collection<?> collection) {
        QueryBuilder<T_Contact> contactBuilder =contactsDao.queryBuilder().orderAsc(
                T_ContactDao.Properties.Punctuation).orderAsc(
                T_ContactDao.Properties.FirstLetter);
        // 筛选好友
        contactBuilder.where(contactBuilder.and(T_ContactDao.Properties.State.in(3,12),T_ContactDao.Properties._id.in(collection)));
        return contactBuilder.list();
    }

    /** 获取黑名单通讯录 */
    public List<T_Contact> filterBlackList(String filter) {
        QueryBuilder<T_Contact> contactBuilder = contactsDao.queryBuilder().orderAsc(
                T_ContactDao.Properties.Punctuation).orderAsc(
                T_ContactDao.Properties.FirstLetter);
        // With an empty filter, every contact with Secret 1 is returned, whatever its State.
        // Otherwise the same five-column LIKE search as filterFriends is added.
        if(StringUtils.isEmpty(filter))
            contactBuilder.where(T_ContactDao.Properties.Secret.eq(1));
        else
        {
            filter = "%" + filter + "%";
            contactBuilder.where(
                    contactBuilder.and(T_ContactDao.Properties.Secret.eq(1),
                                contactBuilder.or(T_ContactDao.Properties.Telphone.like(filter),
                                        T_ContactDao.Properties.Bluid.like(filter),
                                        T_ContactDao.Properties.Seqid.like(filter),
                                        T_ContactDao.Properties.Nickname.like(filter),
                                        T_ContactDao.Properties.Remark.like(filter))
                    ));
        }
        return contactBuilder.list();
    }

    /** 获取用户联系人 */
    public T_Contact getContact(String _id) {
        return contactsDao.load(_id);
    }

    /** 获取全部联系人 */
    public List<T_Contact> getAllContacts() {
        return contactsDao.loadAll();
    }

    /**
     * Applies the friend rule (Secret 0, State 3 or 12) to the given ids and sorts like the other
     * contact lists.
     */
    public List<T_Contact> getRealMember(List<String> _ids){
        QueryBuilder<T_Contact> contactBuilder = contactsDao.queryBuilder();
        contactBuilder.where(contactBuilder.and(T_ContactDao.Properties.Secret.eq(0),T_ContactDao.Properties.State.in(3,12),T_ContactDao.Properties._id.in(_ids)));
        return contactBuilder.orderAsc(
                T_ContactDao.Properties.Punctuation).orderAsc(
                T_ContactDao.Properties.FirstLetter).list();
    }

    //--------------- T_FriendInvite BEGIN -------------------
    private T_FriendInviteDao friendInviteDao;
    public String saveFriendInvite(T_FriendInvite invite) {
        // insertOrReplace returns the row id. updateKeyAfterInsert turns it into the key that this
        // method returns.
        long key= friendInviteDao.insertOrReplace(invite);
        return friendInviteDao.updateKeyAfterInsert(invite,key);
    }

    public void deleteFriendInvite(String id) {
        T_FriendInvite fir = friendInviteDao.load(id);
        if (fir != null) {
            // Contents are deleted before the invite, in one transaction, using the invite's
            // to-many relation list.
            friendInviteContentDao.deleteInTx(fir.getT_FriendInviteContent());
            friendInviteDao.delete(fir);
        }
    }

    /** 删除所有邀请消息 */
    public void deleteAllFriendInvite(){
        // Contents are cleared before the invites, the same child-first order used by the other
        // invite deletions.
        friendInviteContentDao.deleteAll();
        friendInviteDao.deleteAll();
    }

    /** 批量同意好友 */
    public void agreeFriendInvites(List<String> list) {
        // Loads every invite and checks each fid against the list, so the cost grows with both
        // sizes. Matching invites get state 3 and are saved in one transaction.
        List<T_FriendInvite> all=getAllFriendInviteList();
        List<T_FriendInvite> agreeList=new ArrayList<>();
        for (T_FriendInvite i:all) {
            if(list.contains(i.getFid())){
                i.setState(3);
                agreeList.add(i);
            }
        }
        if(agreeList.size()>0){
            friendInviteDao.updateInTx(agreeList);
        }
    }

    /**
     * Deletes the invite's contents one by one, then the invite. Any exception is printed and
     * swallowed, so the contents may already be gone when the invite delete fails.
     */
    public void deleteFriendInviteByUid(String friendid) {
        try {
            List<T_FriendInviteContent> list = getFriendInviteContentsByFriendInviteId(friendid);
            for (T_FriendInviteContent f : list) {
                friendInviteContentDao.delete(f);
            }
            T_FriendInvite f = getFriendInvite(friendid);

            friendInviteDao.delete(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFriendInvite(T_FriendInvite f) {
        friendInviteDao.update(f);
    }

    public List<T_FriendInvite> getAllFriendInviteList(){
        QueryBuilder<T_FriendInvite> friendInviteBuilder = friendInviteDao
                .queryBuilder();
        // 未读的邀友通知在最前面
        friendInviteBuilder.orderCustom(
                T_FriendInviteDao.Properties.IsRead, "ASC");
        // 邀友通知按照创建时间降序排列
        friendInviteBuilder.orderCustom(
                T_FriendInviteDao.Properties.CreateDate, "DESC");

        List<T_FriendInvite> list = friendInviteBuilder.list();

        return list;
    }

    /** 标记所有新消息为已读,返回被标记消息的fid列表 */
    public List<String> readAllInvite(List<T_FriendInvite> all){
        List<String > fids=new ArrayList<>();
        List<T_FriendInvite> updateList = new ArrayList<>();
        for (T_FriendInvite i:all) {
            if(i.getIsRead() == 0) {
                i.setIsRead(1);
                updateList.add(i);
                fids.add(i.getFid());
            }
        }
        if(updateList.size()>0){
            friendInviteDao.updateInTx(updateList);
        }
        return fids;
    }

    public T_FriendInvite getFriendInvite(String friendid) {
        return friendInviteDao.load(friendid);
    }

    /**
     * 获取未读的好友消息数量
     */
    public int getUnReadFriendMsgCount(){
        int count = 0;
        try {
            QueryBuilder<T_FriendInvite> inviteBuilder = friendInviteDao.queryBuilder();
            inviteBuilder.where(T_FriendInviteDao.Properties.IsRead.eq(0));
            // count() returns a long, which is cast to int here. Any query error is printed and 0
            // is returned.
            count = (int) inviteBuilder.count();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }
    // --------------- T_FriendInvite END ------------------

    // ------------- T_FriendInviteContent BEGIN ----------------
    private T_FriendInviteContentDao friendInviteContentDao;
    public List<T_FriendInviteContent> getFriendInviteContentsByFriendInviteId(String friendInvite) {
        QueryBuilder<T_FriendInviteContent> d = friendInviteContentDao.queryBuilder();
        // Returns the contents of one invite, newest first.
        d.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(friendInvite)).orderDesc(T_FriendInviteContentDao.Properties.CreateDate);
        return d.list();
    }

    public long saveFriendInviteContent(T_FriendInviteContent content) {
        long key = friendInviteContentDao.insertOrReplace(content);
        return key;
    }
    /**
     * 查询所有的通知详情
     */
    public List<T_FriendInviteContent> getAllFriendInviteContents() {
       return  friendInviteContentDao.loadAll();
    }
    /**
     * 通知详情超过3条时，删除最早的一条
     * @param uid
     */
    public void deleteEarliestFriendInviteContent(String uid) {
        // Removes only the single oldest content, and only when there are more than 3. With 5
        // rows, one is deleted and 4 remain.
        QueryBuilder<T_FriendInviteContent> d = friendInviteContentDao.queryBuilder();
        d.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(uid)).orderAsc(T_FriendInviteContentDao.Properties.CreateDate);
        List<T_FriendInviteContent> result = d.list();
        if (result.size() > 3) {
            friendInviteContentDao.delete(result.get(0));
        }
    }
    /**
     * 删除T_FriendInviteContent
     */
    public void deleteFriendInviteContentByFid(String fid) {
        QueryBuilder<T_FriendInviteContent> d = friendInviteContentDao.queryBuilder();
        d.where(T_FriendInviteContentDao.Properties.FriendInviteId.eq(fid)).orderAsc(T_FriendInviteContentDao.Properties.CreateDate);
        List<T_FriendInviteContent> result = d.list();
        // Collects the keys first so that all matching contents are deleted by key in one
        // transaction. Nothing runs when there are no matches.
        List<Long> idList = new ArrayList<Long>();
        for (T_FriendInviteContent content : result) {
            idList.add(content.getId());
        }
        if (idList.size() > 0)
            friendInviteContentDao.deleteByKeyInTx(idList);
    }

    public List<T_FriendInviteContent> getFriendInviteContentsBypageSize(
            long menuId, int pageNo, int pageSize) {
        List<T_FriendInviteContent> list = null;
        QueryBuilder<T_FriendInviteContent> menuBuilder = friendInviteContentDao
                .queryBuilder();
        // pageNo starts at 1. For example, pageNo=2 and pageSize=10 gives offset 10 and limit 10,
        // which is rows 11 to 20.
        menuBuilder.where(
                T_FriendInviteContentDao.Properties.FriendInviteId
                        .eq(menuId)).offset((pageNo - 1) * pageSize)
                .limit(pageSize);
        list = menuBuilder.list();
        return list;
    }
    //-------------- T_FriendInviteContent END -----------------

    // ---------------- T_ReceiptMatch BEGIN --------------------
    private T_ReceiptMatchDao receiptMatchDao;
    /**
     * 插入或更新关联关系
     *
     * @param receiptMatch
     */
    public void insertOrUpdateReceiptMatch(T_ReceiptMatch receiptMatch) {
        Logger.d("!!! fid=" + receiptMatch.getFid(), new Object[0]);
        receiptMatchDao.insertOrReplace(receiptMatch);
    }

    /** 根据消息发送或接受者ID获取相应的关联关系记录 */
    public T_ReceiptMatch getReceiptMatch(String fid) {
        // load uses the primary key. deleteReceiptMatchByFid below instead queries the Fid column.
        return receiptMatchDao.load(fid);
    }

    /** 根据主键删除相应的关联关系记录 */
    public void deleteReceiptMatchById(String fid) {
        receiptMatchDao.deleteByKey(fid);
    }

    /** 根据消息发送或接受者ID删除相应的关联关系记录 */
    public void deleteReceiptMatchByFid(String fid) {
        // A bulk delete on the Fid column. executeDeleteWithoutDetachingEntities removes the rows
        // but leaves entities already loaded into the DAO's identity scope untouched.
        receiptMatchDao.queryBuilder().where(T_ReceiptMatchDao.Properties.Fid.eq(fid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // ----------------- T_ReceiptMatch END -------------------------

    // ---------------- T_HistoryMessageIds BEGIN --------------------
    private T_HistoryMessageIdsDao historyMessageIdsDao;
    public void insertOrUpdateHistoryMessageIds(T_HistoryMessageIds ids) {
        historyMessageIdsDao.insertOrReplace(ids);
    }

    /**
     * When no row exists for fid, one is inserted with an empty id string and loaded again.
     * Callers then get a record that is already saved, not null.
     */
    public T_HistoryMessageIds getHistoryMessageIds(String fid) {
        T_HistoryMessageIds ids = historyMessageIdsDao.load(fid);
        if (null == ids) {
            ids = new T_HistoryMessageIds();
            ids.setFid(fid);
            ids.setHistoryMessageIds("");
            historyMessageIdsDao.insert(ids);
            ids = historyMessageIdsDao.load(fid);
        }
        return ids;
    }

    public void deleteHistoryMessageIds(String fid) {
        historyMessageIdsDao.deleteByKey(fid);
    }
    // ---------------- T_HistoryMessageIds END
    // --------------------

    // ------------------ T_ConversationInfo -------------------------
    private T_ConversationInfoDao conversationInfoDao;
    public void insertOrUpdateConversationInfo(T_ConversationInfo conversationInfo) {
        Logger.d("insert conversationinfo", new Object[0]);
        conversationInfoDao.insertOrReplace(conversationInfo);
    }

    /**
     * An empty status leaves the fields unchanged but still saves the record. When a read status
     * is set, the send status warning is cleared.
     */
    public void updateMessageReadStatusByTargetId(String targetId, String status) {
        T_ConversationInfo conversationInfo = getConversationInfoByTargetId(targetId);
        if (!StringUtils.isEmpty(status)) {
            conversationInfo.setMessageReadWarnType(status);
            conversationInfo.setSendStatusWarnType("");
        }
        // insertOrReplace also saves the default object that getConversationInfoByTargetId builds
        // when no row exists, so this call can create the row.
        insertOrUpdateConversationInfo(conversationInfo);
    }

    public void updateSendStatusByTargetId(String targetId, String status) {
        T_ConversationInfo conversationInfo = getConversationInfoByTargetId(targetId);
        if (!StringUtils.isEmpty(status)) {
            conversationInfo.setSendStatusWarnType(status);
        }
        insertOrUpdateConversationInfo(conversationInfo);
    }

    public void updateConversationBgByTargetId(String targetId, String bg) {
        T_ConversationInfo conversationInfo = getConversationInfoByTargetId(targetId);
        if (!StringUtils.isEmpty(bg)) {
            conversationInfo.setBackground(bg);
        }
        insertOrUpdateConversationInfo(conversationInfo);
    }

    public List<T_ConversationInfo> getAllConversationInfos() {
        return conversationInfoDao.loadAll();
    }

    public void clearConversationWarnByTargetId(String targetId) {
        T_ConversationInfo info = getConversationInfoByTargetId(targetId);
        if (info != null) {
            info.setMessageReadWarnType("");
            // Only send warning types "1" and "2" are cleared; any other value is kept while the
            // read warning is always reset.
            if (info.getSendStatusWarnType().equals("1") || info.getSendStatusWarnType().equals("2")) {
                info.setSendStatusWarnType("");
            }
            insertOrUpdateConversationInfo(info);
        }
    }

    public void deleteConversationInfoByTargetId(String targetId) {
        T_ConversationInfo conversationInfo = getConversationInfoByTargetId(targetId);
        conversationInfoDao.delete(conversationInfo);
    }

    /**
     * When no row exists, this returns a new object keyed by targetId with empty warning and
     * background fields. That object is not saved until a caller saves it.
     */
    public T_ConversationInfo getConversationInfoByTargetId(String targetId) {
        T_ConversationInfo conversationInfo = conversationInfoDao.load(targetId);
        if (conversationInfo == null) {
            conversationInfo = new T_ConversationInfo();
            conversationInfo.setTargetId(targetId);
            conversationInfo.setMessageReadWarnType("");
            conversationInfo.setSendStatusWarnType("");
            conversationInfo.setBackground("");
        }
        return conversationInfo;
    }
    // ---------------- T_ConversationInfo END
    // --------------------

    // ------------------ T_ChatVideo -------------------------
    private T_ChatVideoDao chatVideoDao;
    public List<T_ChatVideo> getAllChatVideo() {
        return chatVideoDao.loadAll();
    }

    public T_ChatVideo getChatVideoById(String fid) {
        return chatVideoDao.load(fid);
    }

    public void insertOrUpdateChatVideo(T_ChatVideo chatVideo) {
        chatVideoDao.insertOrReplace(chatVideo);
    }

    public void deleteChatVideo(String fid) {
        chatVideoDao.deleteByKey(fid);
    }

    public void deleteChatVideoByTargetId(String targetId) {
        // Bulk delete of every video for the target. As with the other buildDelete calls, it does
        // not detach entities that were already loaded.
        chatVideoDao.queryBuilder().where(T_ChatVideoDao.Properties.TargetId.eq(targetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // ---------------- T_ChatVideo END --------------------

    // ------------------ T_ChatPhoto -------------------------
    private T_ChatPhotoDao chatPhotoDao;
    public List<T_ChatPhoto> getAllChatPhoto() {
        return chatPhotoDao.loadAll();
    }

    public T_ChatPhoto getChatPhotoById(String fid) {
        return chatPhotoDao.load(fid);
    }

    public void insertOrUpdateChatPhoto(T_ChatPhoto chatPhoto) {
        chatPhotoDao.insertOrReplace(chatPhoto);
    }

    public void deleteChatPhoto(String fid) {
        chatPhotoDao.deleteByKey(fid);
    }

    public void deleteChatPhotoByTargetId(String targetId) {
        // Same bulk delete by target as for videos, on the photo table.
        chatPhotoDao.queryBuilder().where(T_ChatPhotoDao.Properties.TargetId.eq(targetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // ---------------- T_ChatPhoto END --------------------

    // ------------------ T_MessageSentStatus -------------------------
    private T_MessageSentStatusDao messageSentStatusDao;
    public List<T_MessageSentStatus> getAllMessageSentStatus() {
        return messageSentStatusDao.loadAll();
    }

    public List<T_MessageSentStatus> getAllMessageSentStatus(String targetId, int type) {
        QueryBuilder<T_MessageSentStatus> builder = messageSentStatusDao.queryBuilder();
        // Both conditions must match: only rows with this type and this target are returned.
        builder.where(builder.and(T_MessageSentStatusDao.Properties.Type.eq(type)
                , T_MessageSentStatusDao.Properties.TargetId.eq(targetId)));
        return builder.list();
    }

    public T_MessageSentStatus getMessageSentStatus(String fid) {
        return messageSentStatusDao.load(fid);
    }

    public void insertOrUpdateMessageSentStatus(T_MessageSentStatus messageSentStatus) {
        messageSentStatusDao.insertOrReplace(messageSentStatus);
    }

    public void deleteMessageSentStatus(String fid) {
        messageSentStatusDao.deleteByKey(fid);
    }

    public void deleteMessageSentStatusByTargetId(String targetId) {
        messageSentStatusDao.queryBuilder().where(T_MessageSentStatusDao.Properties.TargetId.eq(targetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // ---------------- T_MessageSentStatus END --------------------

    // ------------------ T_DownloadTask -------------------------
    private T_DownloadTaskDao downloadTaskDao;
    public List<T_DownloadTask> getAllDownloadTask() {
        return downloadTaskDao.loadAll();
    }

    public List<T_DownloadTask> getAllDownloadTaskByTargetId(String targetId) {
        QueryBuilder<T_DownloadTask> downloadTaskBuilder = downloadTaskDao.queryBuilder();
        downloadTaskBuilder.where(T_DownloadTaskDao.Properties.TargetId.eq(targetId));
        // Tasks for the target come back in ascending TaskId order.
        downloadTaskBuilder.orderAsc(T_DownloadTaskDao.Properties.TaskId);
        return downloadTaskBuilder.list();
    }

    public void insertOrUpdateDownloadTask(T_DownloadTask downloadTask) {
        downloadTaskDao.insertOrReplace(downloadTask);
    }

    public void deleteDownloadTask(long taskId) {
        downloadTaskDao.deleteByKey(taskId);
    }

    public void deleteDownloadTask(T_DownloadTask downloadTask) {
        downloadTaskDao.delete(downloadTask);
    }
    // ---------------- T_DownloadTask END --------------------

    // ------------------ T_MessageTask -------------------------
    private T_MessageTaskDao messageTaskDao;
    public long insertOrReplaceMessageTask(T_MessageTask task) {
        return messageTaskDao.insertOrReplace(task);
    }

    public void deleteMessageTask(long mtId) {
        T_MessageTask mt = getMessageTask(mtId);
        if (mt != null) {
            // The task's flags are deleted in one transaction before the task itself, so no flags
            // are left pointing to a deleted task.
            messageTaskFlagDao.deleteInTx(mt.getT_MessageTaskFlag());
            messageTaskDao.delete(mt);
        }
    }

    public void deleteAllMessageTask() {
        messageTaskFlagDao.deleteAll();
        messageTaskDao.deleteAll();
    }

    /**
     * Same child-first delete as deleteMessageTask, but it finds the flags by a query and by key.
     * Errors are printed and swallowed.
     */
    public void deleteMessageTaskById(long mtId) {
        try {
            List<T_MessageTaskFlag> flags = getMessageTaskFlagsByTaskId(mtId);
            messageTaskFlagDao.deleteInTx(flags);
            messageTaskDao.deleteByKey(mtId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMessageTask(T_MessageTask task) {
        // Saves the task and its related flag list. The reload that follows goes through
        // getMessageTask and is used only to print finalPath.
        messageTaskDao.update(task);
        messageTaskFlagDao.updateInTx(task.getT_MessageTaskFlag());
        T_MessageTask m = getMessageTask(task.getMt_id());
        System.out.println("@@@@@@@@ finalPath=" + m.getFinalPath());
    }

    /**
     * Not a pure read: when no task row exists for mtId, any flags still pointing to that id are
     * deleted before null is returned.
     */
    public T_MessageTask getMessageTask(long mtId) {
        T_MessageTask mt = messageTaskDao.load(mtId);
        if (mt == null) {
            QueryBuilder<T_MessageTaskFlag> mtfBuilder = messageTaskFlagDao.queryBuilder();
            mtfBuilder.where(T_MessageTaskFlagDao.Properties.Mt_id.eq(mtId));
            List<T_MessageTaskFlag> flags = mtfBuilder.list();
            if (flags != null && flags.size() > 0)
                messageTaskFlagDao.deleteInTx(flags);
        }
        return mt;
    }

    public List<T_MessageTask> getAllMessageTask() {
        return messageTaskDao.loadAll();
    }
    // ---------------- T_MessageTask END
    // --------------------

    // ------------------ T_MessageTaskFlag -------------------------
    private T_MessageTaskFlagDao messageTaskFlagDao;
    public List<T_MessageTaskFlag> getMessageTaskFlagsByTaskId(long mtId) {
        QueryBuilder<T_MessageTaskFlag> mtfBuilder = messageTaskFlagDao.queryBuilder();
        // Flags for one task come back with the highest MessageId first.
        mtfBuilder.where(T_MessageTaskFlagDao.Properties.Mt_id.eq(mtId)).orderDesc(T_MessageTaskFlagDao.Properties.MessageId);
        return mtfBuilder.list();
    }

    public T_MessageTaskFlag getSingleMessageTaskFlag(int messageId, String targetId) {
        QueryBuilder<T_MessageTaskFlag> mtfBuilder = messageTaskFlagDao.queryBuilder();
        mtfBuilder.where(mtfBuilder.and(T_MessageTaskFlagDao.Properties.MessageId.eq(messageId), T_MessageTaskFlagDao.Properties.TargetId.eq(targetId)));
        List<T_MessageTaskFlag> list = mtfBuilder.list();
        // When several flags match, the first in query order is returned. That order is not
        // defined because there is no ORDER BY.
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    public List<T_MessageTaskFlag> getMessageTaskFlagWhenMessageIdIsNull() {
        QueryBuilder<T_MessageTaskFlag> builder = messageTaskFlagDao.queryBuilder();
        // Flags that have no message id yet, oldest Mtf_id first.
        List<T_MessageTaskFlag> list = builder.where(T_MessageTaskFlagDao.Properties.MessageId.isNull()).orderAsc(T_MessageTaskFlagDao.Properties.Mtf_id).list();
        return list;
    }

    public long insertOrReplaceMessageTaskFlag(T_MessageTaskFlag task) {
        return messageTaskFlagDao.insertOrReplace(task);
    }

    public List<T_MessageTaskFlag> getAllMessageTaskFlags() {
        return messageTaskFlagDao.loadAll();
    }

    public void updateMessageTaskFlag(T_MessageTaskFlag flag) {
        messageTaskFlagDao.update(flag);
    }

    /**
     * Deletes every flag with this messageId, then checks only the task of the first matching
     * flag. When that task has no flags left, the task is deleted too. For example, with task 7
     * holding messageIds 10 and 11, deleting 10 keeps task 7, and deleting 11 afterwards removes
     * it.
     */
    public void deleteMessageTaskFlagByMessageId(int messageId) {
        QueryBuilder<T_MessageTaskFlag> builder = messageTaskFlagDao.queryBuilder();
        builder.where(T_MessageTaskFlagDao.Properties.MessageId.eq(messageId));
        List<T_MessageTaskFlag> flags = builder.list();
        if (flags != null && flags.size() > 0) {
            long mtId = flags.get(0).getMt_id();
            // Deletes one flag at a time, not in a single transaction.
            for (T_MessageTaskFlag f : flags)
                messageTaskFlagDao.delete(f);
            QueryBuilder<T_MessageTaskFlag> builder1 = messageTaskFlagDao.queryBuilder();
            builder1.where(T_MessageTaskFlagDao.Properties.Mt_id.eq(mtId));
            List<T_MessageTaskFlag> fs = builder1.list();
            if (fs == null || fs.size() == 0) {
                System.out.println("!@! 已经没有其他mtf了，删除mt");
                messageTaskDao.deleteByKey(mtId);
            }
        }
    }

    public void deleteMessageTaskFlagAndCheck(T_MessageTaskFlag flag) {
        // mt_id is read before the delete so that the parent task can be checked afterwards. When
        // this was the last flag, the task row is removed.
        long mtId = flag.getMt_id();
        messageTaskFlagDao.delete(flag);
        QueryBuilder<T_MessageTaskFlag> builder1 = messageTaskFlagDao.queryBuilder();
        builder1.where(T_MessageTaskFlagDao.Properties.Mt_id.eq(mtId));
        List<T_MessageTaskFlag> fs = builder1.list();
        if (fs == null || fs.size() == 0) {
            messageTaskDao.deleteByKey(mtId);
        }
    }
    // ---------------- T_MessageTaskFlag END
    // --------------------

    // ------------------ T_Effect -------------------------
    private T_EffectDao effectDao;
    public List<T_Effect> getAllEnableEffect() {
        List<T_Effect> list;
        // When init has not run, this returns an empty list; the other effect methods use the same
        // guard.
        if(effectDao == null){
            list = new ArrayList<>();
        }else{
            QueryBuilder<T_Effect> queryBuilder = effectDao.queryBuilder();
            queryBuilder.where(T_EffectDao.Properties.Enable.eq(true));
            list = queryBuilder.list();
        }
        return list;
    }

    public List<T_Effect> getAllNotEnableEffect() {
        List<T_Effect> list;
        if(effectDao == null){
            list = new ArrayList<>();
        }else{
            QueryBuilder<T_Effect> queryBuilder = effectDao.queryBuilder();
            queryBuilder.where(T_EffectDao.Properties.Enable.eq(false));
            list = queryBuilder.list();
        }
        return list;
    }

    public void updateEffect(List<T_Effect> effectList){
        if(effectDao != null){
            // Inserts or replaces all given effects in one transaction. Before init it does
            // nothing.
            effectDao.insertOrReplaceInTx(effectList);
        }
    }

    public void deleteNotEnableEffect(){
        if(effectDao != null){
            // Loads the disabled effects through getAllNotEnableEffect, then deletes them in one
            // transaction.
            effectDao.deleteInTx(getAllNotEnableEffect());
        }
    }
}
