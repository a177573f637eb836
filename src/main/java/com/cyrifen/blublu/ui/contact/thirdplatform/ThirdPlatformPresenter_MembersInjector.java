/*
 * Sets the two field-injected dependencies of ThirdPlatformPresenter, userManager and cache, each
 * from its own provider. ThirdPlatformPresenter_Factory runs it right after constructing a
 * presenter, and create wraps the constructor.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPlatformPresenter_MembersInjector implements MembersInjector<ThirdPlatformPresenter> {
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<CacheManager> cacheProvider;

    public ThirdPlatformPresenter_MembersInjector(
            Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheProvider) {
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public static MembersInjector<ThirdPlatformPresenter> create(
            Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheProvider) {
        return new ThirdPlatformPresenter_MembersInjector(userManagerProvider, cacheProvider);
    }

    @Override
    public void injectMembers(ThirdPlatformPresenter instance) {
        // A null instance is rejected before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes package-private fields directly, so both must stay visible in this package.
        instance.userManager = userManagerProvider.get();
        instance.cache = cacheProvider.get();
    }
}
