/*
 * Repository that turns user, label, friend, interest and resource operations into RxJava
 * subscriptions. Each method builds a request, often a Gson JsonObject body, and gets an
 * Observable from ApiService. Some route it through the RxCache-backed CachedApi with a dynamic
 * key and an eviction flag. All apply RxSchedulers.ioToMain and forward callbacks to the caller's
 * BaseSubscriber, unwrapping Reply data for cached calls. The current user id from ChatUserProfile
 * scopes most requests and cache keys, and login updates that profile along with the TokenBean
 * session. Every field is filled by member injection after construction.
 */
package com.cyrifen.blublu.dimvp.api;

import android.app.Application;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telviza.base.baseutil.DeviceUtils;
import com.telviza.base.baseutil.ProcessUtil;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.entity.MainResourceBean;
import com.cyrifen.blublu.entity.MainResourcesList;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelListBean;
import com.cyrifen.blublu.event.LogoutEvent;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictDynamicKeyGroup;
import io.rx_cache.Reply;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class UserRepository {
    /**
     * The fields are package-private so the injector in this package can assign them. Every method
     * dereferences them, so calling a method before injection throws NullPointerException.
     */
    @Inject
    ErrorMessageMapper errorMapper;
    @Inject
    SharedPrefs prefs;
    @Inject
    Application application;
    @Inject
    ApiService api;
    @Inject
    ChatUserProfile userInfo;
    @Inject
    TokenBean session;
    @Inject
    CacheManager cachePolicy;
    @Inject
    CachedApi cache;

    public UserRepository() {
        super();
    }

    public Subscription loadLabels(BaseSubscriber<LabelListBean> subscriber) {
        Observable<LabelListBean> preparedApi = api.getUserRows(userInfo.getUserId());
        // Labels are cached per user id. The flag from cachePolicy.consumeRefresh for cache_label
        // decides whether RxCache evicts that entry and loads from the server.
        DynamicKey key = new DynamicKey(userInfo.getUserId());

        Subscription subscription = cache.getLabelList(preparedApi, key, new EvictDynamicKey(cachePolicy.consumeRefresh("cache_label"))).compose(RxSchedulers.<Reply<LabelListBean>>ioToMain())
                .subscribe(new Subscriber<Reply<LabelListBean>>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        subscriber.onError(error);
                    }

                    @Override
                    public void onNext(Reply<LabelListBean> result) {
                        // Reply wraps the data together with its source; only the data reaches the
                        // caller.
                        LabelListBean labelList = result.getData();
                        subscriber.onNext(labelList);
                    }
                });
        // onStart is invoked after subscribe has returned, not before the request is issued.
        subscriber.onStart();
        return subscription;
    }

    public Subscription createLabel(String labelName,List<String> ids,BaseSubscriber<BaseBean> baseSubscriber){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name",labelName);
        // The fris array is left out entirely for a null or empty id list, so the label is created
        // with only its name.
        if(ids!=null&&ids.size()!=0){
            JsonArray array = new JsonArray();
            for(String id:ids){
                array.add(id);
            }
            jsonObject.add("fris", array);
        }
        Subscription subscription = api.createUserRow(userInfo.getUserId(), jsonObject).compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        baseSubscriber.onNext(result);
                    }
                });
        baseSubscriber.onStart();
        return subscription;
    }

    public Subscription addUsersToLabel(String userId,List<LabelBean> labels,BaseSubscriber<BaseBean> baseSubscriber){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_process","add_user_to_multirows");
        jsonObject.addProperty("fri_id",userId);
        // labels must be non-null; an empty list sends an empty rows array. Body example:
        // {batch_process: add_user_to_multirows, fri_id: userId, rows: [labelId1, labelId2]}.
        JsonArray array = new JsonArray();
        for(LabelBean labelBean:labels){
            array.add(labelBean.get_id());
        }
        jsonObject.add("rows",array);
        // Posted under the current user's id to the same endpoint that replyFriendApplies uses
        // with a different batch_process value.
        Subscription subscription = api.createUserFriend(userInfo.getUserId(),jsonObject).compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        baseSubscriber.onNext(result);
                    }
                });
        baseSubscriber.onStart();
        return subscription;
    }

    public Subscription login(BaseSubscriber<LoginBean> baseSubscriber) {
        JsonObject params = new JsonObject();
        // The login body identifies the device and the build: device id, src 1, build fingerprint,
        // OS version, app version, device name and brand.
        params.addProperty("deviceid", DeviceUtils.getDeviceId(application));
        params.addProperty("src",1);
        params.addProperty("sysDesc", Build.FINGERPRINT);
        params.addProperty("sysVer", ProcessUtil.getSystemVersion());
        params.addProperty("bluVer",ProcessUtil.getAppVersion(application));
        params.addProperty("deviceName", ProcessUtil.getDeviceName());
        params.addProperty("brand", Build.BRAND);
        Subscription subscription = api.login(params).compose(RxSchedulers.<LoginBean>ioToMain())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(LoginBean result) {
                        // A null error marks success. The result is forwarded to the caller either
                        // way, so callers must still check getError.
                        if(result.getError() == null) {
                            System.out.println("!!! 登陆成功."+result.getAccount());
                            // 登录成功!
                            userInfo.setUserId(result.getAccount());

                            session.saveLogin(result, prefs);
                            // Posts a LogoutEvent to the default EventBus after the session is
                            // saved, so its subscribers already see the new login state.
                            EventBus.getDefault().post(new LogoutEvent());

                            AnalyticsManager.getInstance().setUserAccount(userInfo.getUserId(), session.getAccount());
                            AnalyticsSessionRecorder.getInstance().registerUser(userInfo.getUserId());
                        }
                        baseSubscriber.onNext(result);
                    }
                });
        baseSubscriber.onStart();
        return subscription;
    }

    public Subscription loadFriendDetails(String friendId, BaseSubscriber<FriendDetailsBean> baseSubscriber) {
        // Other users' details are always fetched fresh. Only the current user's own entry may be
        // served from cache, depending on the cache_user_info flag.
        boolean refresh=true;
        if (friendId.equals(userInfo.getUserId())) {
            refresh = cachePolicy.consumeRefresh("cache_user_info");
        }
        System.out.println("!!! load new userinfo from http:"+refresh);
        Observable<FriendDetailsBean> preparedApi = api.getUser(friendId);
        // Keyed by viewer and friend, so each signed-in user keeps a separate cached copy of the
        // same friend.
        DynamicKeyGroup key = new DynamicKeyGroup(userInfo.getUserId(), friendId);
        EvictDynamicKeyGroup refreshPolicy = new EvictDynamicKeyGroup(refresh);
        Subscription subscription = cache.getFriendDetails(preparedApi, key, refreshPolicy).compose(RxSchedulers.<Reply<FriendDetailsBean>>ioToMain())
                .subscribe(new Subscriber<Reply<FriendDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(Reply<FriendDetailsBean> result) {
                        FriendDetailsBean friendDetails = result.getData();
                        // Loading one's own details without error also refreshes the shared
                        // profile: the nickname, the avatar as portrait URI, and the phone number
                        // stored as extra.
                        if(friendDetails.getError()==null
                                &&userInfo.getUserId().equals(friendId)){
                            userInfo.setNickname(friendDetails.getNickname());
                            userInfo.setPortraitUri(friendDetails.getAvatar());
                            userInfo.setExtra(friendDetails.getTelphone());
                        }
                        baseSubscriber.onNext(friendDetails);
                    }
                });
        // This method does not call onStart on the caller's subscriber.
        return subscription;
    }

    public Subscription loadInterests(List<String> ids, BaseSubscriber<InterestListBean> baseSubscriber) {
        JsonObject params = new JsonObject();
        JsonArray array = new JsonArray();
        for(String id:ids){
            array.add(id);
        }
        JsonObject temp = new JsonObject();
        // Builds a query of the form {_id: {$in: [id1, id2]}}; ids must be non-null.
        temp.add("$in",array);
        params.add("_id", temp);

        Observable<InterestListBean> preparedApi = api.searchInterests(params);
        // The cache key is the MD5 of the array's JSON text. So ["a","b"] and ["b","a"] hit
        // different entries, while the same ids in the same order share one.
        DynamicKey key = new DynamicKey(StringUtils.md5(array.toString()));

        Subscription subscription = cache.getInterests(preparedApi, key, new EvictDynamicKey(cachePolicy.consumeRefresh("cache_interests"))).compose(RxSchedulers.<Reply<InterestListBean>>ioToMain())
                .subscribe(new Subscriber<Reply<InterestListBean>>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(Reply<InterestListBean> result) {
                        InterestListBean interestList = result.getData();
                        baseSubscriber.onNext(interestList);
                    }
                });
        return subscription;
    }

    public Subscription replyFriendApplies(List<String> ids, boolean isApprove, BaseSubscriber<BaseBean> baseSubscriber){
        JsonObject jsonObject = new JsonObject();
        // true approves the applies with agree_apply; false sends ignore_apply for the same ids.
        jsonObject.addProperty("batch_process",isApprove?"agree_apply":"ignore_apply");
        JsonArray array = new JsonArray();
        for(String id:ids){
            array.add(id);
        }
        jsonObject.add("fri_id",array);
        Subscription subscription = api.createUserFriend(userInfo.getUserId(),jsonObject)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        baseSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        baseSubscriber.onNext(result);
                    }
                });
        baseSubscriber.onStart();
        return subscription;
    }

    /**
     * Loads every page, starting from page, and accumulates the items into resources. That list is
     * owned by the caller and is delivered whole after the last page.
     */
    public Subscription loadMainResources(String mainType,int page,final List<MainResourceBean> resources,BaseSubscriber<List<MainResourceBean>> baseSubscriber){

        JsonObject params = new JsonObject();
        params.addProperty("maintype", mainType);

        Observable<MainResourcesList> preparedApi = api.getMainResources(params,page);

        // Each page is keyed by user id and page number, but eviction is always requested, so
        // every page is fetched from the server.
        DynamicKeyGroup key = new DynamicKeyGroup(userInfo.getUserId(),String.valueOf(page));


        Subscription subscription = cache.getMainResources(preparedApi, key, new EvictDynamicKeyGroup(true)).compose(RxSchedulers.<Reply<MainResourcesList>>ioToMain())
                .subscribe(new Subscriber<Reply<MainResourcesList>>() {
                    // Left empty because completion is signaled in onNext only after the final
                    // page; otherwise the caller would see onCompleted after the first page.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        baseSubscriber.onError(error);
                    }

                    @Override
                    public void onNext(Reply<MainResourcesList> result) {
                        MainResourcesList list = result.getData();
                        if(list.getError()==null) {
                            resources.addAll(list.get_items());
                            System.out.println("!!! 本页加载数:"+list.get_items().size());
                            int currentPage = list.get_meta().getPage();
                            // Example: with maxPage 3, page 1 triggers a call for page 2, page 2
                            // triggers page 3, and page 3 delivers all accumulated items and then
                            // completes.
                            if(list.get_meta().getMaxPage()>currentPage){
                                // The next page number comes from the response meta, not from the
                                // page argument. Each recursive call starts its own subscription,
                                // which is not returned to the caller.
                                loadMainResources(mainType,currentPage+1,resources,baseSubscriber);
                            }else{
                                System.out.println("!!! 已加载数:"+resources.size());
                                System.out.println("!!! 总数:"+list.get_meta().getTotal());
                                baseSubscriber.onNext(resources);
                                baseSubscriber.onCompleted();
                            }
                        }else{
                            // A server error on any page stops the chain; items already added to
                            // resources stay in the list.
                            baseSubscriber.onError(new RuntimeException(String.valueOf(list.getError())));
                        }
                    }
                });

        // Only the first page's subscription is returned, so unsubscribing it does not cancel
        // later pages that have already started.
        return subscription;

    }
}
