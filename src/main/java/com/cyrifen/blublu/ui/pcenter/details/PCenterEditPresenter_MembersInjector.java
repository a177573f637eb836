/*
 * Sets the presenter's accountManager and cacheManager from their providers. The providers are
 * fixed at construction and asked again on every injectMembers call.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PCenterEditPresenter_MembersInjector
        implements MembersInjector<PCenterEditPresenter> {
    private final Provider<ChatUserProfile> accountManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public PCenterEditPresenter_MembersInjector(
            Provider<ChatUserProfile> accountManagerProvider
            , Provider<CacheManager> cacheManagerProvider
    ) {
        
        // These asserts run only when assertions are enabled; otherwise a null provider fails at
        // its first get().
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
        
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public void injectMembers(PCenterEditPresenter instance) {
        // A null instance fails with an explicit NullPointerException before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.accountManager = accountManagerProvider.get();
        instance.cacheManager = cacheManagerProvider.get();

    }

    public static MembersInjector<PCenterEditPresenter> create(
            Provider<ChatUserProfile> accountManagerProvider
            , Provider<CacheManager> cacheManagerProvider
    ) {
        return new PCenterEditPresenter_MembersInjector(
                accountManagerProvider
                , cacheManagerProvider
        );
    }
}
