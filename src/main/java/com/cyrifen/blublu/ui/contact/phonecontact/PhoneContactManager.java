/*
 * Keeps the phone's address book and the user's friend list from the server in memory, then pairs
 * them by sending phone numbers to the server in batches and copying the returned user data onto
 * the matching contacts. loadLocalContacts and loadNetworkFriends each fill one list and set a
 * loaded flag, and whichever finishes second lets matchContacts go ahead. matchContacts walks
 * phoneContacts from matchOffset in steps of matchBatchSize until collectTelephones returns
 * nothing; applyMatchResult writes each batch back, hands it to the MatchResultCallback and asks
 * for the next batch. Refresh calls merge new data into the existing lists instead of replacing
 * them, and page listeners kept by key in ListenerBroadcaster receive every notification.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telviza.base.baseutil.ValidateUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.contact.ContactInfo;
import com.telviza.base.contact.ContactManager;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.net.ErrorCodeException;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.event.ExitEvent;
import com.cyrifen.blublu.event.ImageEvent;
import com.cyrifen.blublu.event.NetworkChangeEvent;
import com.cyrifen.blublu.entity.MathContactBean;
import com.cyrifen.blublu.entity.MetaBean;
import com.cyrifen.blublu.entity.PhoneContactBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.entity.friends.LabelFriendsList;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.sort.ContactNameComparator;
import com.cyrifen.blublu.sort.DisplayNameComparator;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.Reply;
import io.rx_cache.RxCacheException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 通讯录管理器
 * <p>
 * 涉及联系人和好友的逻辑
 */

public class PhoneContactManager {
    /**
     * Used for the permission check and handed, inside a WeakReference, to ContactManager when the
     * address book is read.
     */
    Application context;
    /**
     * Its account is compared with each cleaned phone number so that the user's own number is left
     * out of phoneContacts.
     */
    TokenBean userInfo;
    /**
     * Builds the friend-page and user-lookup requests; cachedApi wraps those requests so that
     * replies are stored and reused under rx_cache keys.
     */
    ApiService friendsApi;
    CachedApi cachedApi;
    /**
     * enableCache("cache_friends") is called before a friend refresh, and consumeRefresh supplies
     * the evict flag for the friend pages and for each match batch.
     */
    CacheManager cacheManager;
    /**
     * Created on first use by either network request; every friend-load and match subscription is
     * added to it.
     */
    private CompositeSubscription subscriptions;

    // 分页大小
    private int pageSize = 25;

    // 每次匹配的个数
    private int matchBatchSize = 25;

    // 已经匹配的通讯录的偏移量
    private int matchOffset = 0;

    // 本批匹配的个数
    private int matchBatchCount = 0;

    // 匹配的结果回调
    private MatchResultCallback matchCallback;

    // 通讯录列表
    private List<PhoneContactBean> phoneContacts = new ArrayList<>();

    // 好友列表
    private List<LabelFriendsInfo> friends = new ArrayList<>();

    // 本地通讯录读取完成标志
    private boolean localLoaded = false;

    // 网络加载完成标志
    private boolean networkLoaded = false;

    // 全部匹配完成标志
    private boolean matchPending = false;

    // 通知网络通讯录数据刷新了
    private boolean refreshingContacts = false;

    // 通知网络好友数据刷新了
    private boolean refreshingFriends = false;

    // 加载本地通讯录中
    private boolean loadingLocal = false;

    // 加载网络通讯录中
    private boolean loadingNetwork = false;

    // 监听器列表
    private ListenerBroadcaster listeners = new ListenerBroadcaster();

    // 发生错误,关闭后 不再发动请求.
    private boolean networkError = false;

    /**
     * Its user id is both the user in the friend request and the first part of each page's cache
     * key.
     */
    ChatUserProfile userProfile;

    /**
     * Turns the code of an error reply into the message passed to notifyError.
     */
    ErrorMessageMapper errorMapper;

    /**
     * 添加页面的监听
     *
     * @param key
     * @param listener
     */
    public void addListener(String key, ContactListener listener) {
        // A null listener or a blank key is ignored; registering an existing key replaces the
        // earlier listener, since the registry is a map.
        if (listener != null && !StringUtils.isBlank(key)) {
            listeners.register(key, listener);

        }
    }

    /**
     * 绑定匹配结果回调
     *
     * @param callback
     */
    public void setMatchCallback(MatchResultCallback callback) {
        // A null argument is ignored, so the callback already held stays; only one callback is
        // held at a time.
        if (callback != null) {
            matchCallback = callback;
        }
    }

    /**
     * 删除页面的监听
     *
     * @param key
     */
    public void removeListener(String key) {
        // isRegistered and unregister each take the broadcaster lock separately.
        if (!StringUtils.isBlank(key) && listeners.isRegistered(key)) {
            listeners.unregister(key);
        }
    }

    /**
     * 重置所有的数据和状态
     */
    public void reset() {
        // Fresh lists are created rather than cleared, so a list already handed out by
        // getPhoneContacts keeps its old content. networkError, matchBatchCount, listeners, the
        // match callback and subscriptions are not touched.
        friends = new ArrayList<>();
        phoneContacts = new ArrayList<>();
        matchOffset = 0;
        matchPending = false;
        networkLoaded = false;
        localLoaded = false;
        refreshingFriends = false;
        refreshingContacts = false;
        loadingNetwork = false;
        loadingLocal = false;
    }

    /**
     * Gets all the phone contacts.
     *
     * @return the phone contacts
     */
    public List<PhoneContactBean> getPhoneContacts() {
        // Returns the live list: a refresh edits it in place, while a plain load swaps in another
        // list object.
        return phoneContacts;
    }

    /**
     * 是否已经全部匹配完成,且没有在刷新
     *
     * @return
     */
    public boolean isMatchPending() {
        // matchPending only becomes true once matchContacts or collectTelephones finds no numbers
        // left to send, so this reports that every batch has been through matching and neither
        // refresh is under way.
        return matchPending && !refreshingFriends && !refreshingContacts;
    }

    /**
     * 判断本地通讯录,是否读取中,用于显示loading
     *
     * @return
     */
    public boolean isLoadingLocalContacts() {
        return loadingLocal;
    }

    /**
     * 判断本地通讯录, 是否加载完成.
     *
     * @return
     */
    public boolean isLocalLoaded() {
        return localLoaded;
    }

    /**
     * 判断网络加载的好友, 是否加载完成.
     *
     * @return
     */
    public boolean isNetworkLoaded() {
        // An error reply during the last friend load sets networkError, so that load does not
        // count as finished here.
        return networkLoaded && !networkError;
    }

    /**
     * 判断网络是否在加载
     *
     * @return
     */
    public boolean isLoadingNetwork() {
        return loadingNetwork;
    }

    /**
     * Process local contacts
     * 通讯录加载完毕
     *
     * @param contacts the contacts
     */
    public void onLocalContactsRead(List<PhoneContactBean> contacts) {
        System.out.println("@@@ 通讯录读取结果:" + contacts.size());
        // During a refresh the new list is merged into phoneContacts so that entries kept retain
        // the nickname, ids and user type copied in by matching; outside a refresh the new list
        // replaces phoneContacts outright.
        if (refreshingContacts) {
            refreshingContacts = false;
            // Presence is tested with contains, not equality: an old entry counts as kept when
            // some new number contains its number, so an old "123" stays if "91234" is in the new
            // list.
            if (contacts.size() < phoneContacts.size()) {
                System.out.println("@@@ 通讯录匹配减少了.");
                // Walks backwards so removing an entry does not shift the entries still to be
                // visited.
                for (int i = phoneContacts.size() - 1; i >= 0; i--) {
                    PhoneContactBean telOne = phoneContacts.get(i);
                    boolean ishave = false;
                    for (PhoneContactBean telTwo : contacts) {
                        if (telTwo.getTelphone().contains(telOne.getTelphone())) {
                            ishave = true;
                            break;
                        }
                    }
                    if (!ishave) {
                        System.out.println("@@@ 联系人移除,好友电话号码置空: " + telOne.getTelphone() + " " + telOne.getNickname() + " ");
                        for (LabelFriendsInfo item : friends) {
                            // The friend whose id equals the removed contact's _id loses its phone
                            // number, but only when its state is 3.
                            if (item.getId().equals(telOne.get_id())) {
                                if (item.getState() == 3) {
                                    item.setPhoneNum("");
                                    break;
                                }
                            }
                        }
                        phoneContacts.remove(telOne);
                        // matchOffset drops by one for each removed entry, whether that entry sat
                        // before or after the offset.
                        matchOffset = matchOffset - 1;
                    }
                }
            } else if (contacts.size() > phoneContacts.size()) {
                System.out.println("@@@ 通讯录匹配增加了.");
                // New numbers are appended at the end, past matchOffset, so the matchContacts call
                // below sends them in a later batch and the earlier matches are kept.
                for (PhoneContactBean telTwo : contacts) {
                    boolean ishave = false;
                    for (PhoneContactBean telone : phoneContacts) {
                        if (telTwo.getTelphone().contains(telone.getTelphone())) {
                            ishave = true;
                            break;
                        }
                    }
                    if (!ishave) {
                        System.out.println("@@@ 联系人添加 " + telTwo.getTelphone() + " " + telTwo.getNickname() + " ");
                        phoneContacts.add(telTwo);
                    }
                }

            } else {
                System.out.println("@@@ 通讯录只是修改.");
                // Same size can still mean changed numbers: entries with no containing new number
                // are removed first, then any new numbers are added. For example, 3 old and 3 new
                // with one number changed gives 2 left after removal, the sizes differ, and the
                // new number is appended.
                for (int i = phoneContacts.size() - 1; i >= 0; i--) {
                    PhoneContactBean telOne = phoneContacts.get(i);
                    boolean ishave = false;
                    for (PhoneContactBean telTwo : contacts) {
                        if (telTwo.getTelphone().contains(telOne.getTelphone())) {
                            ishave = true;
                            break;
                        }
                    }
                    if (!ishave) {
                        System.out.println("@@@ 联系人移除,好友电话号码置空: " + telOne.getTelphone() + " " + telOne.getNickname() + " ");
                        for (LabelFriendsInfo item : friends) {
                            // In this branch the friend is found through getFri_id().get_id()
                            // rather than getId().
                            if (item.getFri_id().get_id().equals(telOne.get_id())) {
                                if (item.getState() == 3) {
                                    item.setPhoneNum("");
                                    break;
                                }
                            }
                        }
                        phoneContacts.remove(telOne);
                        matchOffset = matchOffset - 1;
                    }
                }
                if (contacts.size() != phoneContacts.size()) {
                    for (PhoneContactBean telTwo : contacts) {
                        boolean ishave = false;
                        for (PhoneContactBean telone : phoneContacts) {
                            if (telTwo.getTelphone().contains(telone.getTelphone())) {
                                ishave = true;
                                break;
                            }
                        }
                        if (!ishave) {
                            System.out.println("@@@ 联系人添加 " + telTwo.getTelphone() + " " + telTwo.getNickname() + " ");
                            phoneContacts.add(telTwo);
                        }
                    }
                }
            }
        } else {
            // matchOffset is left as it is here; it returns to 0 only in reset() and in a plain
            // onFriendsLoaded.
            phoneContacts = contacts;
        }
        // matchPending is cleared before matchContacts, which does nothing until the friend list
        // has also loaded.
        localLoaded = true;
        loadingLocal = false;
        matchPending = false;
        matchContacts();
    }

    /**
     * 网络好友加载完毕.
     *
     * @param loaded
     */
    public void onFriendsLoaded(List<LabelFriendsInfo> loaded) {
        // Sorts the incoming list in place; in a plain load this becomes the order of friends, and
        // in a refresh it sets the order in which new friends are appended.
        Collections.sort(loaded, new DisplayNameComparator());

        if (refreshingFriends) {
            // 当前好友是loaded, friends是需要更新的.
            refreshingFriends = false;
            // Only a strictly smaller list removes friends; at equal or larger size the else
            // branch updates and appends but drops none.
            if (loaded.size() < friends.size()) {
                // 如果size减少了,说明删除了一些
                for (int i = friends.size() - 1; i >= 0; i--) {
                    LabelFriendsInfo findFriend = friends.get(i);
                    // 只从新的里面查找,是否找到了
                    boolean found = false;
                    for (LabelFriendsInfo item : loaded) {
                        if (item.getId().equals(findFriend.getId())) {
                            // 找到了.
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        continue;
                    }
                    // 删除已有list, 并提示更新通讯录信息
                    // 当前列表,新来的没有, 说明是从好友变成了非好友.
                    friends.remove(i);
                    for (PhoneContactBean item : phoneContacts) {
                        // Only contacts with userType below 2, which matching has set to 0 or 1,
                        // are touched. A removed friend whose state was 3 sets the contact to 0,
                        // any other state to 1.
                        if (item.getUserType() < 2 && item.get_id().equals(findFriend.getId())) {
                            System.out.println("!!! refresh friend -- delete :" + findFriend.getDisplayName() + "  " + findFriend.getState());
                            if (findFriend.getState() == 3) {
                                item.setUserType(0);
                            } else {
                                item.setUserType(1);
                            }
                            break;
                        }
                    }
                }
            } else {
                // 增加了
                for (LabelFriendsInfo findFriend : loaded) {
                    // 只从新的里面查找,是否找到了
                    boolean found = false;
                    for (int i = 0; i < friends.size(); i++) {
                        LabelFriendsInfo oldFriend = friends.get(i);
                        // The server entry replaces the old one at the same index and takes over
                        // the old phone number, so a refresh does not lose the number set during
                        // matching.
                        if (findFriend.getId().equals(oldFriend.getId())) {
                            // 找到了. 替换,将手机号替换回去.
                            findFriend.setPhoneNum(oldFriend.getPhoneNum());
                            friends.remove(i);
                            friends.add(i, findFriend);
                            found = true;
                            System.out.println("!!! refresh friend -- update :" + findFriend.getDisplayName() + "  " +
                                    findFriend.getState());
                            break;
                        }
                    }
                    if (!found) {
                        // 加入
                        friends.add(findFriend);
                    }
                    // 更新联系人列表.
                    for (PhoneContactBean item : phoneContacts) {
                        // The contact with this friend's id becomes 0 when the friend's state is 3
                        // and 1 otherwise, so a change of state shows up without rerunning
                        // matching.
                        if (item.getUserType() < 2 && item.get_id().equals(findFriend.getId())) {
                            if (findFriend.getState() == 3) {
                                item.setUserType(0);
                            } else {
                                item.setUserType(1);
                            }
                            System.out.println("!!! refresh friend -- add :" + findFriend.getDisplayName() + "  " + findFriend
                                    .getState());
                            break;
                        }
                    }
                }
            }
            // A refresh ends with a match-finished notice and does not rerun matchContacts;
            // matchPending keeps its value.
            networkLoaded = true;
            loadingNetwork = false;
            notifyMatchFinished();
        } else {
            // A plain load restarts matching from offset 0 over the current contacts with the new
            // friend list.
            matchPending = false;
            friends = loaded;
            matchOffset = 0;
            networkLoaded = true;
            loadingNetwork = false;
            matchContacts();
        }
    }

    public void refreshFriends() {
        // A second call while a refresh is running is ignored; the flag is cleared in
        // onFriendsLoaded or in the friend-load error handlers.
        if (!refreshingFriends) {
            refreshingFriends = true;
            // Enabled before loading so that the consumeRefresh call inside loadNetworkFriends can
            // tell the page requests whether to evict their cached replies.
            cacheManager.enableCache("cache_friends");
            loadNetworkFriends();
        }
    }

    public void startRefreshContacts() {
        // Guarded like refreshFriends; the flag is cleared by onLocalContactsRead or by the local
        // read's onError.
        if (!refreshingContacts) {
            System.out.println("@@@ 开始刷新");
            refreshingContacts = true;
            loadLocalContacts();
        }
    }

    /**
     * true returns every friend with state 3; false also drops those whose secret is 1. A new list
     * is built each call, but its items are the shared objects.
     */
    public List<LabelFriendsInfo> getFriendList(boolean friendList) {
        List<LabelFriendsInfo> friendItems = new ArrayList<>();
        for (LabelFriendsInfo item : friends) {
            if (friendList) {
                if (item.getState() == 3) {
                    friendItems.add(item);
                }
            } else {
                // 非黑名单的好友
                if (item.getState() == 3 && item.getSecret() != 1) {
                    friendItems.add(item);
                }
            }
        }
        System.out.println("!!! friendList:" + friendItems.size());
        return friendItems;
    }

    public List<LabelFriendsInfo> getBlackList() {
        List<LabelFriendsInfo> blackItems = new ArrayList<>();
        for (LabelFriendsInfo item : friends) {
            // Picks entries with secret 1 whatever their state.
            if (item.getSecret() == 1) {
                blackItems.add(item);
            }
        }
        System.out.println("@@@@@@@ blackList=" + blackItems.size());
        return blackItems;
    }

    public List<LabelFriendsInfo> getNewFriends() {
        List<LabelFriendsInfo> newItems = new ArrayList<>();
        for (LabelFriendsInfo item : friends) {
            // Picks entries with state 1 only.
            if (item.getState() == 1) {
                newItems.add(item);
            }
        }
        System.out.println("@@@@@@@   newFriends=" + newItems.size());
        return newItems;
    }

    public LabelFriendsInfo getFriendById(String id) {
        LabelFriendsInfo friends2;
        // Linear search on getId. When nothing matches, a new empty LabelFriendsInfo is returned
        // instead of null, so callers cannot detect a miss by a null check.
        for (LabelFriendsInfo item : friends) {
            if (item.getId().equals(id)) {
                System.out.println("!!! getFriendById :" + item.getFri_id().getNickname() + "  " + item.getState());
                return item;
            }
        }
        System.out.println("!!! 没有找到ID对应的好友." + id);
        // 警告,不应该出现.
        friends2 = new LabelFriendsInfo();
        return friends2;
    }

    /**
     * Has contact permission.
     * <p>
     * 判断是否有通讯录权限
     *
     * @return true, if successful
     */
    protected boolean hasContactPermission() {
        // Before Android 6.0 (M) permissions are granted at install, so the runtime check only
        // runs on M and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Load local contacts.
     * <p>
     * 从通讯录读取本地通讯录
     */
    public void loadLocalContacts() {
        // Both flags are set before the permission check; without permission nothing is read and
        // none of the callbacks below follows.
        loadingLocal = true;
        localLoaded = false;
        if (hasContactPermission()) {
            System.out.println("!!! 开始加载通讯录");
            Observable.create(new Observable.OnSubscribe<List<PhoneContactBean>>() {
                @Override
                public void call(Subscriber<? super List<PhoneContactBean>> k1) {

                    // Runs on an io thread because of subscribeOn(Schedulers.io()); the
                    // subscriber's callbacks run on the main thread.
                    List<ContactInfo> contacts = ContactManager.getInstance().getContacts(new WeakReference<Context>
                            (context));
                    List<PhoneContactBean> result = new ArrayList<>();
                    for (ContactInfo item : contacts) {
                        PhoneContactBean phone = new PhoneContactBean();

                        // Cleaning example: "+86 138-0000-1111" is trimmed, loses "+86" to become
                        // " 138-0000-1111", then loses spaces and dashes to become "13800001111".
                        // A "0086" prefix is cut the same way.
                        String phoneNumber = item.getPhoneNumber().trim();
                        if (phoneNumber.startsWith("+86")) {
                            phoneNumber = phoneNumber.substring(3);
                        }
                        if (phoneNumber.startsWith("0086")) {
                            phoneNumber = phoneNumber.substring(4);
                        }
                        phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                        // 排除自己.
                        if (phoneNumber.equals(userInfo.getAccount()))
                            continue;
                        //只处理正常的手机号码
                        if (ValidateUtils.isPhoneNumber(phoneNumber)) {
                            // Only numbers that pass the validation are kept; userType 2 marks a
                            // contact that matching has not yet changed to 1 or 0.
                            phone.setTelphone(phoneNumber);
                            phone.setPhotoId(item.getPhotoId());
                            phone.setContactId(item.getRawContactId());
                            phone.setContactName(item.getDisplayName());
                            phone.setUserType(2);
                            result.add(phone);

                        }
                    }

                    // Called after every entry has been copied into PhoneContactBean objects.
                    ContactManager.getInstance().clearCache();

                    // Emits one list and never calls onCompleted; the subscriber's onCompleted is
                    // empty, so nothing waits for it.
                    k1.onNext(result);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhoneContactBean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    loadingLocal = false;
                    refreshingContacts = false;
                }

                @Override
                public void onNext(List<PhoneContactBean> contactBeen) {
                    System.out.println("!!! 加载完通讯录.");
                    // The sorted order is the order in which numbers are sent in match batches.
                    Collections.sort(contactBeen, new ContactNameComparator());
                    onLocalContactsRead(contactBeen);
                    // Listeners hear of the new contacts after the merge and the matchContacts
                    // call, then a NetworkChangeEvent is posted on the EventBus.
                    notifyLocalLoaded();
                    EventBus.getDefault().post(new NetworkChangeEvent());
                }
            });
        }
    }

    /**
     * 好友列表的查询条件
     */
    private JsonObject buildFriendQuery() {
        JsonObject queryObj = new JsonObject();
        // Builds the query object {"fri_id": 1} passed with every friend-page request.
        queryObj.addProperty("fri_id", 1);
        return queryObj;
    }

    /**
     * 网络加载联系人
     */
    public void loadNetworkFriends() {
        System.out.println("@@@@@@@  开始加载联系人");
        // networkError is cleared at the start so that an error from an earlier load does not
        // block this one.
        networkLoaded = false;
        networkError = false;
        loadingNetwork = true;
        // Filled from two places: page 1's items in the inner onNext, later pages' items in the
        // outer subscriber's onNext.
        final List<LabelFriendsInfo> friendItems = new ArrayList<>();
        Subscription subscription;
        // Read once, so every page in this load uses the same evict flag; each page is cached
        // under the user id and page number.
        final boolean eachTimeLoad = cacheManager.consumeRefresh("cache_friends");
        subscription = Observable.create(new Action1<Emitter<Reply<LabelFriendsList>>>() {
            // Runs when the outer subscriber subscribes: requests page 1, then, from its reply,
            // starts pages 2 to totalPages, whose replies are pushed into this emitter.
            @Override
            public void call(final Emitter<Reply<LabelFriendsList>> emitter) {
                // 先请求第一页
                cachedApi.getLabelFriends(friendsApi.getUserFriends(userProfile.getUserId(), buildFriendQuery
                        (), 1, pageSize), new DynamicKeyGroup(userProfile.getUserId(), Integer.valueOf(1)),
                        (EvictProvider) new EvictDynamicKey(eachTimeLoad)).compose(RxSchedulers.ioToMain()).subscribe(new
                        Subscriber<Reply<LabelFriendsList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The emitter gets no signal here; this handler clears the flags itself
                        // and reports the generic network message.
                        e.printStackTrace();
                        System.out.println(("!!! $$$$$$$$$$ 加载网络联系人,异常"));
                        refreshingFriends = false;
                        loadingNetwork = false;
                        notifyError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(Reply<LabelFriendsList> friendsListBeanRequestResult) {
                        System.out.println("#@!" + friendsListBeanRequestResult.toString());
                        LabelFriendsList loadBean = friendsListBeanRequestResult.getData();
                        // An error reply sets networkError, which makes the outer onCompleted skip
                        // delivering the list.
                        if (loadBean.getError() == null) {
                            // Only the first page's items are added here. Later pages are handed
                            // to emitter, and the onNext(...) handler of the outer subscriber below
                            // adds them.
                            friendItems.addAll(loadBean.get_items());
                        } else {
                            networkError = true;
                            notifyError(errorMapper.getMessage(loadBean.getCode()));
                        }

                        // totalPages rounds up: total 60 with max_results 25 gives 2 + 1 = 3;
                        // total 50 gives exactly 2; total 0 gives 0.
                        MetaBean meta = friendsListBeanRequestResult.getData().get_meta();
                        //总的页数
                        int totalPages = meta.getTotal() / meta.getMax_results() + (
                                meta.getTotal() % meta.getMax_results() == 0 ? 0
                                        : 1);
                        // 再开始加载其他页
                        if (totalPages <= 1) {
                            // With zero or one page there is nothing more to wait for, so the
                            // emitter is completed and the outer onCompleted delivers page 1's
                            // items.
                            emitter.onCompleted();
                        }
                        // Later pages are started together and run on io threads, so their replies
                        // arrive in any order; onFriendsLoaded sorts the combined list anyway.
                        for (int p = 2; p <= totalPages; p++) {
                            // 加载后续页.
                            cachedApi.getLabelFriends(friendsApi.getUserFriends(userProfile.getUserId(),
                                    buildFriendQuery(), p, pageSize), new DynamicKeyGroup(userProfile.getUserId(),
                                    Integer.valueOf(p)), (EvictProvider) new EvictDynamicKey(eachTimeLoad
                            )).compose(RxSchedulers.ioToIo())
                                    .subscribe(new Subscriber<Reply<LabelFriendsList>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A later page's failure is not passed to the emitter; since
                                    // the item count then falls short of the total, the outer
                                    // onCompleted is not reached for this load.
                                    e.printStackTrace();
                                    System.out.println("!!! phonecontactutils 加载网络联系人,异常");
                                    refreshingFriends = false;
                                    loadingNetwork = false;
                                    notifyError(ResourceTables.networkErrorMessage);
                                }

                                @Override
                                public void onNext(Reply<LabelFriendsList> friendsListBeanRequestResult) {
                                    System.out.println("!!! phonecontactutils 第二页开始 分页加载 " + "pagecount=" +
                                            friendsListBeanRequestResult.getData().get_items().size());
                                    // Several page subscriptions may call onNext from different io
                                    // threads at once, and emitter calls must not overlap, so each
                                    // push holds the emitter's lock.
                                    synchronized (emitter) {
                                        emitter.onNext(friendsListBeanRequestResult);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        }, Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<Reply<LabelFriendsList>>() {
            @Override
            public void onCompleted() {
                // With networkError set, nothing is delivered and networkLoaded stays false.
                if (!networkError) {
                    // 去掉失效的数据
                    for (int i = friendItems.size() - 1; i >= 0; i--) {
                        LabelFriendsInfo fri = friendItems.get(i);
                        if (fri.getFri_id() == null) {
                            friendItems.remove(i);
                        }
                    }
                    // The list is merged or installed first, then listeners are told, then an
                    // ExitEvent is posted on the EventBus.
                    onFriendsLoaded(friendItems);
                    notifyRefreshed();
                    EventBus.getDefault().post(new ExitEvent());
                    System.out.println("!!! 加载完网络联系人");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Codes 401 and 1121 post a CountEvent whether they arrive directly, as an
                // ErrorCodeException (1404 excepted), or as the cause of a RxCacheException. Every error then still
                // reaches notifyError with the generic network message.
                if (throwable instanceof HttpException) {
                    HttpException codeExp = (HttpException) throwable;

                    if (codeExp.code() == 401 || codeExp.code() == 1121) {
                        EventBus.getDefault().post(new CountEvent(codeExp.code()));
                    }
                } else if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException codeExp = (ErrorCodeException) throwable;

                    if (codeExp.getCode() != 1404) {
                        if (codeExp.getCode() == 1121) {
                            EventBus.getDefault().post(new CountEvent(codeExp.getCode()));
                        } else if (codeExp.getCode() == 401) {
                            EventBus.getDefault().post(new CountEvent(codeExp.getCode()));
                        }
                    }
                } else if (throwable instanceof RxCacheException) {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException codeExp = (HttpException) throwable.getCause();
                        if (codeExp.code() == 401 || codeExp.code() == 1121) {
                            EventBus.getDefault().post(new CountEvent(codeExp.code()));
                        }
                    } else if (throwable.getMessage().startsWith("The Loader provided did not return any data and there is " +
                            "not data to load from the Cache")) {
                    }
                }
                // Whatever the type of error, the flags are cleared and listeners get the generic
                // message.
                throwable.printStackTrace();
                System.out.println("!!! 加载网络联系人,异常");
                refreshingFriends = false;
                loadingNetwork = false;
                notifyError(ResourceTables.networkErrorMessage);
            }

            @Override
            public void onNext(Reply<LabelFriendsList> friendsListBeanRequestResult) {
                System.out.println("#@! " + friendsListBeanRequestResult.toString());
                LabelFriendsList loadBean = friendsListBeanRequestResult.getData();

                // Here only pages 2 onward arrive, because page 1's items were added in the inner
                // subscriber.
                if (loadBean.getError() == null) {
                    friendItems.addAll(friendsListBeanRequestResult.getData().get_items());

                    // The list is delivered as soon as the collected count equals the server's
                    // total, by calling this subscriber's own onCompleted() directly.
                    if (friendsListBeanRequestResult.getData().get_meta().getTotal() == friendItems.size()) {
                        onCompleted();
                    }
                } else {
                    // 1121 and 401 error replies also post a CountEvent, as in the other handlers.
                    if (loadBean.getError() != null && (loadBean.getCode() == 1121 || loadBean.getCode() == 401)) {
                        EventBus.getDefault().post(new CountEvent(loadBean.getCode()));
                    }
                    // 错误提醒,不在后续继续加载.
                    if (!networkError) {
                        networkError = true;

                        notifyError(errorMapper.getMessage(loadBean.getCode()));
                        System.out.println("!!! 加载网络联系人,异常");
                    }

                }
            }
        });

        // Created on first use, shared with matchContacts.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Match contacts.
     * <p>
     * 两个库读取完,需要做通讯录和好友的匹配.
     * <p>
     * 会在两个库都由加载完true的时候,会触发.或者在加载完的时候.
     */
    public void matchContacts() {
        // Called after each load and after each batch, so matching proceeds as a chain of one
        // request at a time until no numbers are left.
        if (networkLoaded && localLoaded) {
            // 两个都加载完成了.
            // 收集从偏移量开始的一批联系人电话号码.
            final JsonArray phones = collectTelephones();
            // An empty batch means matchOffset has reached the end of phoneContacts, or there are
            // no contacts at all.
            if (phones.size() == 0) {
                // 已经全部匹配完成了.
                matchPending = true;
                System.out.println("!!! 匹配完联系人(好友-本地通讯录)" + matchPending);
                notifyMatchFinished();
                // An ImageEvent is posted on the EventBus only when a full matching pass ends.
                EventBus.getDefault().post(new ImageEvent());
            } else {
                // 请求网络查询.
                JsonObject query = new JsonObject();
                JsonObject objIn = new JsonObject();
                // The query has the form {"telphone": {"$in": [numbers]}}, with matchBatchSize as
                // the size argument, so one request covers one batch.
                objIn.add("$in", phones);
                query.add("telphone", objIn);
                Observable userFriends = friendsApi.getUsers(query, matchBatchSize);

                System.out.println("************************************************* " + "准备发起请求,到" +
                        matchOffset);
                // The cache key is the MD5 of the batch's JSON text, so the same set of numbers
                // reuses its stored reply unless consumeRefresh for "cache_match_contact" plus
                // that hash asks for eviction.
                Subscription subscription = cachedApi.getMathContacts(userFriends, new DynamicKey(StringUtils.md5
                        (phones.toString())), new EvictProvider(cacheManager.consumeRefresh("cache_match_contact" + StringUtils.md5
                        (phones.toString())))).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<Reply<MathContactBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // collectTelephones has already advanced matchOffset, so this call moves
                        // on to the next batch.
                        matchContacts();
                    }

                    @Override
                    public void onNext(Reply<MathContactBean> mathContactBeanRequestResult) {
                        // A 1121 or 401 error reply posts a CountEvent.
                        if (mathContactBeanRequestResult.getData().getError() != null && (mathContactBeanRequestResult
                                .getData().getCode() ==
                                1121 || mathContactBeanRequestResult.getData().getCode() == 401)) {
                            EventBus.getDefault().post(new CountEvent(mathContactBeanRequestResult.getData().getCode()));
                        }

                        // On an error response applyMatchResult is not called, so this pass
                        // requests no further batch. When onError(Throwable) fires, the failed
                        // batch is skipped and the next one is requested.
                        if (mathContactBeanRequestResult.getData().getError() == null) {
                            applyMatchResult(mathContactBeanRequestResult.getData().get_items());
                        }
                    }
                });
                if (subscriptions == null) {
                    subscriptions = new CompositeSubscription();
                }
                subscriptions.add(subscription);
            }
        } else {
            // 判断失败,未加载完,不进行匹配.
            System.out.println("!!! 判断失败,未加载完,不进行匹配." + networkLoaded + " " + localLoaded);
        }

    }

    /**
     * 收集待匹配的电话号码.
     *
     * @return
     */
    public JsonArray collectTelephones() {
        // Advances matchOffset as it collects, so every call uses up a batch; a call from outside
        // matchContacts makes that batch skip matching. With 60 contacts and batch size 25, calls
        // return 25, 25, 10, then 0 numbers.
        JsonArray phones = new JsonArray();
        if (networkLoaded && localLoaded) {
            // 两个都加载完成了.
            int matchSize = phoneContacts.size();
            // With no contacts, the pass counts as finished at once; the empty array returned also
            // leads matchContacts to mark it finished.
            if (matchSize != 0) {
                // 检查一次联系人.
                int matched = 0;
                while (matchOffset < phoneContacts.size()) {
                    PhoneContactBean phone = phoneContacts.get(matchOffset);
                    phones.add(phone.getTelphone());
                    // 下一次匹配的起始点
                    matchOffset++;
                    // 计算匹配的数量.
                    matched++;
                    if (matched == matchBatchSize) {
                        break;
                    }
                }
                // Records the size of the batch just collected, so applyMatchResult can find where
                // it starts; 0 when the offset is already at the end.
                matchBatchCount = matched;
            } else {
                // 所有的联系人都匹配完成了.
                matchPending = true;

            }
        }
        return phones;
    }

    /**
     * Calculate contacts.
     *
     * @param result the result
     */
    public void applyMatchResult(List<PhoneContactBean> result) {
        // 拿到匹配的结果,放到通讯录里面,然后通知匹配回调进行后续处理.
        int offsetStart = Math.max(0, matchOffset - matchBatchCount);
        // 匹配结果放入到原通讯录,
        for (PhoneContactBean item : result) {
            // For each returned user, the window is scanned for an exact number match; only the
            // first hit is updated.
            System.out.println(
                    "*************************************************" + "人:" + item.getNickname());
            // Only the window just requested is searched: the last batch's positions before
            // matchOffset, clamped at 0. For example, matchOffset 50 with batch size 25 scans
            // 25..49, and 10 contacts with matchOffset 10 scans 0..9.
            int col = offsetStart;
            try {
                while (col < matchOffset) {
                    PhoneContactBean phone = phoneContacts.get(col);
                    if (phone.getTelphone().equals(item.getTelphone())) {
                        // 拷贝好友属性.
                        phone.setAvatar(item.getAvatar());
                        phone.setNickname(item.getNickname());
                        phone.setBluid(item.getBluid());
                        phone.setSeqid(item.getSeqid());
                        // The user type from the reply is overwritten with 1 at once, then set to
                        // 0 below when a friend with state 3 has the same id; that friend also
                        // gets this phone number.
                        phone.setUserType(item.getUserType());
                        phone.set_id(item.get_id());
                        phone.setUserType(1);
                        // 手机通讯录对应,这里有属性可以修正.
                        for (LabelFriendsInfo friend : friends) {
                            if (friend.getId().equals(phone.get_id())) {
                                if (friend.getState() == 3) {
                                    System.out.println("!!! name:" + friend.getDisplayName());
                                    phone.setUserType(0);
                                    friend.setPhoneNum(phone.getTelphone());
                                    break;
                                }
                            }
                        }
                        // Stops scanning the window once this returned user has been placed.
                        break;
                    }
                    // 下一个
                    col = col + 1;
                }
            } catch (Exception e) {
                // 可能访问错误
                e.printStackTrace();
            }
        }

        // 收集本批匹配的联系人
        List<PhoneContactBean> matched = new ArrayList<PhoneContactBean>();
        // Every contact in the window is marked matched and passed on, whether or not the server
        // returned a user for it.
        int col = offsetStart;
        while (col < matchOffset) {
            PhoneContactBean phone = phoneContacts.get(col);
            phone.setMatched(true);
            matched.add(phone);
            col = col + 1;
        }
        System.out.println("*************************************************" +
                "开始匹配的序号:" + offsetStart + " 匹配完的数量:" + matched.size());
        // 发起回调.
        if (matchCallback != null) {
            // The second argument is the batch size, not the number of contacts passed, which is
            // smaller for the last batch.
            matchCallback.onMatchPage(offsetStart, matchBatchSize, matched);
        }
        // Requests the next batch; the chain ends when collectTelephones returns nothing.
        matchContacts();
    }

    /**
     * Implements ContactListener itself, so the notify methods below call it like a single
     * listener and it relays to every registered one.
     */
    class ListenerBroadcaster implements ContactListener {
        /**
         * Action codes that select what dispatch does; the first three edit or query the registry,
         * the rest broadcast.
         */
        final int ACTION_ADD = 0;
        final int ACTION_REMOVE = 1;
        final int ACTION_CONTAINS = 2;
        final int ACTION_REFRESHED = 3;
        final int ACTION_ERROR = 4;
        final int ACTION_LOCAL_LOADED = 5;
        final int ACTION_MATCH_FINISHED = 6;

        /**
         * Keyed by the page's tag; HashMap gives no fixed order, so listeners are called in no set
         * sequence.
         */
        private Map<String, ContactListener> listenerMap;

        public ListenerBroadcaster() {
            listenerMap = new HashMap<>();
        }

        public void register(String tag, ContactListener listener) {
            dispatch(ACTION_ADD, tag, listener);
        }

        public void unregister(String tag) {
            dispatch(ACTION_REMOVE, tag, null);
        }

        public boolean isRegistered(String tag) {
            // Only the contains action returns a meaningful boolean; add and remove always return
            // false.
            return (boolean) dispatch(ACTION_CONTAINS, tag, null);
        }

        @Override
        public void onRefreshed() {
            dispatch(ACTION_REFRESHED, null, null);
        }

        @Override
        public void showSettingsDialog(String msg) {
            // The message travels through dispatch's tag parameter.
            dispatch(ACTION_ERROR, msg, null);
        }

        @Override
        public void onLocalContactsLoaded() {
            dispatch(ACTION_LOCAL_LOADED, null, null);
        }

        @Override
        public void onMatchFinished() {
            dispatch(ACTION_MATCH_FINISHED, null, null);
        }

        // 监听器的增删查和广播都在同一把锁里完成,广播失败时重试
        private synchronized boolean dispatch(int action, String tag, ContactListener listener) {
            // All registry changes and broadcasts go through this one synchronized method, so a
            // listener cannot be added or removed in the middle of a broadcast. The iterator is
            // made before the switch but only the broadcast cases walk it. In the refreshed case a
            // listener that throws is skipped, and a listener that removes itself starts the walk
            // over. When a listener throws in another broadcast,
            // the recursive call re-enters the lock (synchronized is reentrant) and starts over
            // from the first listener with a fresh iterator, so listeners before the one that
            // threw are called again.
            Iterator<ContactListener> it = listenerMap.values().iterator();
            switch (action) {
                case ACTION_ADD:
                    listenerMap.put(tag, listener);
                    // Returns straight away, before any broadcast case could use the iterator.
                    return false;
                case ACTION_REMOVE:
                    listenerMap.remove(tag);
                    break;
                case ACTION_CONTAINS:
                    return listenerMap.containsKey(tag);
                case ACTION_REFRESHED:
                    try {
                        while (it.hasNext()) {
                            ContactListener l = it.next();
                            try {
                                l.onRefreshed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        dispatch(action, tag, listener);
                    }
                    break;
                case ACTION_ERROR:
                    try {
                        while (it.hasNext()) {
                            ContactListener l = it.next();
                            l.showSettingsDialog(tag);
                        }
                    } catch (Exception e) {
                        dispatch(action, tag, listener);
                    }
                    break;
                case ACTION_LOCAL_LOADED:
                    try {
                        while (it.hasNext()) {
                            it.next().onLocalContactsLoaded();
                        }
                    } catch (Exception e) {
                        dispatch(action, tag, listener);
                    }
                    break;
                case ACTION_MATCH_FINISHED:
                    try {
                        while (it.hasNext()) {
                            it.next().onMatchFinished();
                        }
                    } catch (Exception e) {
                        dispatch(action, tag, listener);
                    }
                    break;
            }

            return false;
        }
    }

    /**
     * Notify refreshed.
     */
    private void notifyRefreshed() {
        // Reached only from loadNetworkFriends once a full friend list has been delivered.
        listeners.onRefreshed();
    }

    /**
     * Notify error.
     */
    private void notifyError(String msg) {
        // Called from the error handlers with either the generic network message or a mapped error
        // message.
        listeners.showSettingsDialog(msg);
    }

    /**
     * Notify local loaded.
     */
    private void notifyLocalLoaded() {
        // Called only after a local read has been merged.
        listeners.onLocalContactsLoaded();
    }

    /**
     * Notify match finished.
     */
    private void notifyMatchFinished() {
        // Called when a matching pass finds no numbers left and after every friend refresh.
        listeners.onMatchFinished();
    }

    /**
     * 通讯录列表加载完成回调
     */
    public interface ContactListener {
        /**
         * Refreshed.
         */
        void onRefreshed();

        /**
         * Error.
         */
        void showSettingsDialog(String msg);

        /**
         * Local contacts loaded.
         */
        void onLocalContactsLoaded();

        /**
         * Match finished.
         */
        void onMatchFinished();
    }

    /**
     * 每一批通讯录匹配完成的回调.
     */
    public interface MatchResultCallback {
        /**
         * Add matched object.
         *
         * @param offset      the offset
         * @param single_page the single page
         * @param matched     the matched
         */
        void onMatchPage(int offset, int single_page, List<PhoneContactBean> matched);
    }

}
