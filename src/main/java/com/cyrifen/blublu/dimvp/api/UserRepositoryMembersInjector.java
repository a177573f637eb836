/*
 * Dagger members injector that assigns all eight injected fields of UserRepository from their
 * providers. It holds one Provider per field, each set once at construction. injectMembers pulls a
 * value from every provider on each call, so whether instances are shared depends on the
 * providers' scoping. UserRepositoryFactory calls it right after constructing a repository.
 */
package com.cyrifen.blublu.dimvp.api;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepositoryMembersInjector implements MembersInjector<UserRepository> {
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<TokenBean> sessionProvider;
    private final Provider<ApiService> apiProvider;
    private final Provider<CachedApi> cacheProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;
    private final Provider<ChatUserProfile> userInfoProvider;
    private final Provider<CacheManager> cachePolicyProvider;

    public UserRepositoryMembersInjector(Provider<SharedPrefs> prefsProvider, Provider<Application> applicationProvider, Provider<TokenBean> sessionProvider, Provider<ApiService> apiProvider, Provider<CachedApi> cacheProvider, Provider<ErrorMessageMapper> errorMapperProvider, Provider<ChatUserProfile> userInfoProvider, Provider<CacheManager> cachePolicyProvider) {
        // Each null check is an assert, active only when assertions are enabled at runtime.
        // Without them, a null provider is stored and fails later in injectMembers.
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
        assert cachePolicyProvider != null;
        this.cachePolicyProvider = cachePolicyProvider;
    }

    /**
     * Static factory that takes the providers in the same order as the constructor.
     */
    public static MembersInjector<UserRepository> create(Provider<SharedPrefs> prefsProvider, Provider<Application> applicationProvider, Provider<TokenBean> sessionProvider, Provider<ApiService> apiProvider, Provider<CachedApi> cacheProvider, Provider<ErrorMessageMapper> errorMapperProvider, Provider<ChatUserProfile> userInfoProvider, Provider<CacheManager> cachePolicyProvider) {
        return new UserRepositoryMembersInjector(prefsProvider, applicationProvider, sessionProvider, apiProvider, cacheProvider, errorMapperProvider, userInfoProvider, cachePolicyProvider);
    }

    @Override
    public void injectMembers(UserRepository instance) {
        // A null target is rejected with NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct assignment works because the fields are package-private and this class shares
        // their package. The order of assignment does not matter, since UserRepository's
        // constructor reads none of these fields.
        instance.prefs = this.prefsProvider.get();
        instance.application = this.applicationProvider.get();
        instance.session = this.sessionProvider.get();
        instance.api = this.apiProvider.get();
        instance.cache = this.cacheProvider.get();
        instance.errorMapper = this.errorMapperProvider.get();
        instance.userInfo = this.userInfoProvider.get();
        instance.cachePolicy = this.cachePolicyProvider.get();
    }
}
