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

/**
 * The package-private fields are filled by PhoneContactPresenterMembersInjector after
 * construction, so they are still null inside the constructor.
 */
public class PhoneContactPresenter extends BasePresenter<PhoneContactView>
        implements PhoneContactPresenterContract {
    Application application;
    CacheManager apiService;
    ChatUserProfile userManager;
    TokenBean dataManager;

    private ApiService resourceProvider;
    private CachedApi contactCache;
    private ErrorMessageMapper preferences;

    /**
     * Keeps the values returned by getApi() and getTokenBean() at construction time, not the
     * holders themselves.
     */
    public PhoneContactPresenter(ApiClient resourceProvider,
                                 TokenHolder contactCache, ErrorMessageMapper preferences) {
        this.resourceProvider = resourceProvider.getApi();
        this.contactCache = contactCache.getTokenBean();
        this.preferences = preferences;
    }
}
