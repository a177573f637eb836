package com.cyrifen.blublu.dimvp.data;

import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.entity.MainResourcesList;
import com.cyrifen.blublu.entity.MathContactBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsList;
import com.cyrifen.blublu.entity.friends.LabelListBean;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * RxCache providers. Each method name is its own cache, so refreshInterests and getInterests do
 * not share entries. LifeCache sets how long an entry lives. The class of the evict argument sets
 * what a true flag drops: EvictProvider every entry of the method, EvictDynamicKey every group
 * under the key, EvictDynamicKeyGroup only the key and group entry.
 */
public interface CachedApi {

    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<Reply<MathContactBean>> getMathContacts(Observable<MathContactBean> source, DynamicKey key, EvictProvider evictProvider);

    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<LabelFriendsList>> getLabelFriends(Observable<LabelFriendsList> source, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * Callers pass EvictDynamicKeyGroup, which drops only this key and group entry, or
     * EvictDynamicKey, which drops every group under the key.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    Observable<Reply<FriendDetailsBean>> getFriendDetails(Observable<FriendDetailsBean> source, DynamicKeyGroup key, EvictDynamicKey evictProvider);

    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<Reply<InterestListBean>> getInterests(Observable<InterestListBean> source, DynamicKey key, EvictDynamicKey evictProvider);

    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    Observable<Reply<MainResourcesList>> getMainResources(Observable<MainResourcesList> source, DynamicKeyGroup key, EvictDynamicKey evictProvider);

    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<Reply<InterestListBean>> refreshInterests(Observable<InterestListBean> source, DynamicKey key, EvictProvider evictProvider);

    @LifeCache(duration = 6, timeUnit = TimeUnit.HOURS)
    Observable<Reply<CheckVersionBean>> getCheckVersion(Observable<CheckVersionBean> source, DynamicKey key, EvictProvider evictProvider);

    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<LabelListBean>> getLabelList(Observable<LabelListBean> source, DynamicKey key, EvictProvider evictProvider);

}
