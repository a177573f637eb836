/*
 * Presenter for IMTestView. Its constructor takes an ApiService from ApiClient and a CachedApi
 * from TokenHolder once, at construction, and keeps the ErrorMessageMapper as given.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class IMTestPresenterImpl extends BasePresenter<IMTestView> implements IMTestPresenter {

    CacheManager cacheManager;
    ChatUserProfile userProfile;

    private ApiService apiService;

    private CachedApi cachedApi;

    private ErrorMessageMapper errorMapper;

    public IMTestPresenterImpl(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMessageMapper) {
        // Both lookups happen only here, so later changes to what ApiClient or TokenHolder return
        // are not seen. A null argument throws NullPointerException here.
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMessageMapper;
    }

    public void init() {
    }
}
