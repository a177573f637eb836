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

import io.a.m;

import rx.e_2;
import rx.k;
import rx.l;

/**
 * Loads the current user's details via cache or remote and refreshes the stored nickname and
 * avatar before handing the bean to the view.
 */
public class ThirdPlatformPresenter extends BasePresenter<ThirdPlatformContract.View2> implements ThirdPlatformContract.Presenter{
    ChatUserProfile userManager;

    CacheManager cache;

    private ApiService remoteSource;
    private CachedApi  cacheSource;
    private ErrorMessageMapper errorMapper;

    /**
     * userManager and cache are injected after construction, so they are still null here. Only use
     * them from loadFriendDetails on.
     */
    public ThirdPlatformPresenter(ApiClient remoteSource, TokenHolder cacheSource, ErrorMessageMapper errorMapper) {
        this.remoteSource = remoteSource.getApi();
        this.cacheSource = cacheSource.getTokenBean();
        this.errorMapper = errorMapper;
    }

    public void loadFriendDetails(){
        e_2<FriendDetailsBean> remote = remoteSource.getUser(userManager.getUserId());
        l subscription =  cacheSource.getFriendDetails(remote,new io.a.c_2(userManager.getUserId(),userManager.getUserId()),new io.a.g(cache.consumeRefresh("cache_user_info")))
                .a(RxSchedulers.ioToMain())
                .b(new k<m<FriendDetailsBean>>() {
                    @Override
                    public void i_() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.hideLoading();
                        // The dialog is shown only when handleError returns true. Otherwise
                        // loading is just hidden.
                        if (ThirdPlatformPresenter.this.handleError((e))) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void a(m<FriendDetailsBean> friendDetailsBeanM) {
                        // A bean carrying an error still arrives here. Its code is mapped to a
                        // message, and the stored profile stays untouched.
                        FriendDetailsBean bean = friendDetailsBeanM.a();
                        if (bean.getError() == null) {
                            userManager.setNickname(bean.getNickname());
                            userManager.setPortraitUri(bean.getAvatar());
                            view.showFriendDetails(bean);
                        } else {
                            view.showSettingsDialog(errorMapper.getMessage(bean.getCode()));
                        }
                    }
                });
        // Loading is shown after subscribing. Both completion and error hide it again.
        view.showLoading();
        addSubscription(subscription);
    }


}
