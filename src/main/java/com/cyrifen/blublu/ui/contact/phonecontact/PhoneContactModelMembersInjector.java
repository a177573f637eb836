/*
 * Sets seven dependency fields of a PhoneContactManager from Dagger providers after the manager
 * has been constructed. The static create method and the constructor take the same providers in
 * the same order. injectMembers reads each provider in turn and writes the result straight into
 * the manager's fields, so those fields must be visible within this package.
 * PhoneContactModelFactory runs this for each manager it builds, so every new manager gets all
 * seven fields before anyone else receives it.
 */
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
 * Fills PhoneContactManager's fields after construction.
 */
public final class PhoneContactModelMembersInjector
        implements MembersInjector<PhoneContactManager> {
    /**
     * The fields are declared in a different order from the constructor parameters:
     * userInfoProvider is declared last but passed second.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<ApiService> friendsApiProvider;
    private final Provider<CachedApi> cachedApiProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;
    private final Provider<ChatUserProfile> userProfileProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<TokenBean> userInfoProvider;

    /**
     * Each parameter has a distinct Provider type, so the compiler rejects swapped arguments; the
     * asserts check for null only when assertions are enabled.
     */
    public PhoneContactModelMembersInjector(
            Provider<Application> applicationProvider,
            Provider<TokenBean> userInfoProvider,
            Provider<ApiService> friendsApiProvider,
            Provider<CachedApi> cachedApiProvider,
            Provider<ErrorMessageMapper> errorMapperProvider,
            Provider<ChatUserProfile> userProfileProvider,
            Provider<CacheManager> cacheManagerProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
        assert friendsApiProvider != null;
        this.friendsApiProvider = friendsApiProvider;
        assert cachedApiProvider != null;
        this.cachedApiProvider = cachedApiProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    /**
     * Returns the injector typed as the MembersInjector interface, passing the arguments through
     * unchanged.
     */
    public static MembersInjector<PhoneContactManager> create(
            Provider<Application> applicationProvider,
            Provider<TokenBean> userInfoProvider,
            Provider<ApiService> friendsApiProvider,
            Provider<CachedApi> cachedApiProvider,
            Provider<ErrorMessageMapper> errorMapperProvider,
            Provider<ChatUserProfile> userProfileProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new PhoneContactModelMembersInjector(
                applicationProvider, userInfoProvider,
                friendsApiProvider, cachedApiProvider,
                errorMapperProvider, userProfileProvider,
                cacheManagerProvider);
    }


    /**
     * Each provider's get() is called once per injection, mapped by type to context, userInfo,
     * friendsApi, cachedApi, errorMapper, userProfile and cacheManager.
     */
    @Override
    public void injectMembers(PhoneContactManager instance) {
        // Rejects a null manager before any provider is called, so no dependency is fetched for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether repeated injections share the same objects depends on what each provider returns
        // from get().
        instance.context = applicationProvider.get();
        instance.userInfo = userInfoProvider.get();
        instance.friendsApi = friendsApiProvider.get();
        instance.cachedApi = cachedApiProvider.get();
        instance.errorMapper = errorMapperProvider.get();
        instance.userProfile = userProfileProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }
}
