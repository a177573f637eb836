package com.cyrifen.blublu.ui.contact.phonecontact;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills PhoneContactManager's fields after construction. The provider names do not match the
 * fields they fill; for example, apiServiceProvider feeds userInfo.
 */
public final class PhoneContactModelMembersInjector
        implements MembersInjector<PhoneContactManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<ApiService> preferencesProvider;
    private final Provider<CachedApi> repositoryProvider;
    private final Provider<ErrorMessageMapper> contactCacheProvider;
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<CacheManager> dataManagerProvider;

    /**
     * Declared last, but it is the second constructor and create parameter. Callers must pass the
     * TokenBean provider second.
     */
    private final Provider<TokenBean> apiServiceProvider;

    /**
     * Parameter order is Application, TokenBean, ApiService, CachedApi, ErrorMessageMapper,
     * ChatUserProfile, CacheManager, and it must match create.
     */
    public PhoneContactModelMembersInjector(
            Provider<Application> applicationProvider,
            Provider<TokenBean> apiServiceProvider,
            Provider<ApiService> preferencesProvider,
            Provider<CachedApi> repositoryProvider,
            Provider<ErrorMessageMapper> contactCacheProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<CacheManager> dataManagerProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert contactCacheProvider != null;
        this.contactCacheProvider = contactCacheProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<PhoneContactManager> create(
            Provider<Application> applicationProvider,
            Provider<TokenBean> apiServiceProvider,
            Provider<ApiService> preferencesProvider,
            Provider<CachedApi> repositoryProvider,
            Provider<ErrorMessageMapper> contactCacheProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<CacheManager> dataManagerProvider) {
        return new PhoneContactModelMembersInjector(
                applicationProvider, apiServiceProvider,
                preferencesProvider, repositoryProvider,
                contactCacheProvider, userManagerProvider,
                dataManagerProvider);
    }


    /**
     * Each provider's get() is called once per injection, mapped by type to context, userInfo,
     * friendsApi, requestExecutor, errorMapper, sessionProvider and cacheStore.
     */
    @Override
    public void injectMembers(PhoneContactManager instance) {
        // A null instance is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = applicationProvider.get();
        instance.userInfo = apiServiceProvider.get();
        instance.friendsApi = preferencesProvider.get();
        instance.requestExecutor = repositoryProvider.get();
        instance.errorMapper = contactCacheProvider.get();
        instance.sessionProvider = userManagerProvider.get();
        instance.cacheStore = dataManagerProvider.get();
    }
}
