/*
 * Loads the signed-in user's details for the find-friends screen through the rx cache and reports
 * them to the view. The cached call runs through RxSchedulers.ioToMain, and loading is shown until
 * it completes or fails. A reply without an error updates userInfoStore's nickname and avatar
 * before the view shows the details. A reply with an error is turned into a message by
 * errorMapper.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.util.RxSchedulers;

import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.Reply;

import rx.Subscriber;
import rx.Subscription;

/**
 * The constructor does not set userInfoStore or cacheManager.
 * FindFriendsPresenter_MembersInjector fills them, and loadFriendDetails needs both.
 */
public class FindFriendsPresenter extends BasePresenter<FindFriendsContract.View2> implements FindFriendsContract.Presenter {
    private ApiService apiService;
    private CachedApi rxCache;
    private ErrorMessageMapper errorMapper;
    ChatUserProfile userInfoStore;
    CacheManager cacheManager;

    /**
     * The API service and cached API are taken from their holders once, at construction.
     */
    public FindFriendsPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.rxCache = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    /**
     * The user id is both the dynamic key and the group, so each user has a separate cache entry.
     * The eviction flag comes from cacheManager.consumeRefresh.
     */
    public void loadFriendDetails() {
        // The cache key "cache_user_info" is passed to consumeRefresh, and its result goes into the
        // cache call.
        Subscription subscription = rxCache.getFriendDetails(apiService.getUser(userInfoStore.getUserId()),
                new DynamicKeyGroup(userInfoStore.getUserId(), userInfoStore.getUserId()),
                new EvictDynamicKey(cacheManager.consumeRefresh("cache_user_info")))
                .compose(RxSchedulers.<Reply<FriendDetailsBean>>ioToMain())
                .subscribe(new Subscriber<Reply<FriendDetailsBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // handleError from BasePresenter decides whether the generic network
                        // message is shown. When it returns false, nothing more is shown.
                        if (handleError(e))
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(Reply<FriendDetailsBean> friendDetailsBeanM) {
                        FriendDetailsBean retFriend = friendDetailsBeanM.getData();
                        // A null error marks success. Otherwise the reply's code picks the message
                        // text.
                        if (retFriend.getError() == null) {
                            // The stored nickname and avatar are refreshed from the reply before
                            // it is displayed.
                            userInfoStore.setNickname(retFriend.getNickname());
                            userInfoStore.setPortraitUri(retFriend.getAvatar());
                            view.showFriendDetails(retFriend);
                        } else {
                            String tips = errorMapper.getErrorMessage(retFriend.getCode());
                            view.showSettingsDialog(tips);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is hidden on completion as well as on error, so either ending
                        // clears it.
                        view.hideLoading();
                    }
                });

        view.showLoading();
        // The subscription is handed to BasePresenter's addSubscription.
        addSubscription(subscription);
    }
}
