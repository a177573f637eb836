/*
 * Loads the current user's details for the sharing screen through a cached API call.
 * loadFriendDetails passes the remote request to cachedApi, keyed by the user id, and lets the
 * cache manager decide whether to evict. It then shows loading and registers the subscription with
 * the base presenter. A reply without an error updates userManager's nickname and avatar before
 * handing the bean to the view. A reply with an error, or a failed call, becomes a message dialog.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ThirdPlatformPresenter extends BasePresenter<ThirdPlatformContract.View2> implements ThirdPlatformContract.Presenter{
    /**
     * Both fields are set by the members injector after construction, so loadFriendDetails must
     * not run before injection.
     */
    ChatUserProfile userManager;

    CacheManager cache;

    private ApiService apiService;
    private CachedApi  cachedApi;
    private ErrorMessageMapper errorMapper;

    public ThirdPlatformPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadFriendDetails(){
        Observable<FriendDetailsBean> remote = apiService.getUser(userManager.getUserId());
        // The user id serves as both key and group of the cache entry, and the value returned by
        // consumeRefresh("cache_user_info") decides whether that entry is evicted.
        Subscription subscription =  cachedApi.getFriendDetails(remote,new DynamicKeyGroup(userManager.getUserId(),userManager.getUserId()),new EvictDynamicKey(cache.consumeRefresh("cache_user_info")))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<Reply<FriendDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network message is shown only when handleError returns true.
                        if (ThirdPlatformPresenter.this.handleError((e))) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(Reply<FriendDetailsBean> friendDetailsBeanM) {
                        FriendDetailsBean bean = friendDetailsBeanM.getData();
                        // An error field in a successful reply is mapped by its code through
                        // errorMapper, and the bean does not reach the view as details.
                        if (bean.getError() == null) {
                            userManager.setNickname(bean.getNickname());
                            userManager.setPortraitUri(bean.getAvatar());
                            view.showFriendDetails(bean);
                        } else {
                            view.showSettingsDialog(errorMapper.getMessage(bean.getCode()));
                        }
                    }
                });
        // Shown after subscribing; onCompleted and onError hide it again.
        view.showLoading();
        addSubscription(subscription);
    }


}
