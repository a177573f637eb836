/*
 * Holds the API, cache, token and error-mapping objects for the phone contact screen's presenter,
 * taking three through the constructor and four through field injection; it adds no methods of its
 * own beyond BasePresenter.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class PhoneContactPresenter extends BasePresenter<PhoneContactView>
        implements PhoneContactPresenterContract {
    /**
     * Package-private so PhoneContactPresenterMembersInjector can set these four after
     * construction; they stay null until it runs.
     */
    Application application;
    CacheManager cacheManager;
    ChatUserProfile userManager;
    TokenBean tokenBean;

    /**
     * Set only by the constructor.
     */
    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;

    /**
     * Keeps the values returned by getApi() and getCachedApi() at construction time, not the
     * holders themselves.
     */
    public PhoneContactPresenter(ApiClient apiClient,
                                 TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }
}
