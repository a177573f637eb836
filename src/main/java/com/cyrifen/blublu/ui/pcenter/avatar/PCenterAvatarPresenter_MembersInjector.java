/*
 * Sets the two injected fields of PCenterAvatarPresenter, userManager and cacheManager, from their
 * providers. It runs after the presenter is constructed.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PCenterAvatarPresenter_MembersInjector implements MembersInjector<PCenterAvatarPresenter> {
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public PCenterAvatarPresenter_MembersInjector(Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<PCenterAvatarPresenter> create(Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new PCenterAvatarPresenter_MembersInjector(userManagerProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(PCenterAvatarPresenter instance) {
        // Throws on a null presenter before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userManager = userManagerProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }
}
