/*
 * Sets the two field-injected members of a FindFriendsPresenter, userInfoStore and cacheManager,
 * from their providers. FindFriendsPresenter_Factory applies a members injector of this type right
 * after constructing the presenter.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFriendsPresenter_MembersInjector implements MembersInjector<FindFriendsPresenter> {
    private final Provider<ChatUserProfile> userInfoStoreProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public FindFriendsPresenter_MembersInjector(
            Provider<ChatUserProfile> userInfoStoreProvider,
            Provider<CacheManager> cacheManagerProvider) {
        assert userInfoStoreProvider != null;
        this.userInfoStoreProvider = userInfoStoreProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<FindFriendsPresenter> create(
            Provider<ChatUserProfile> userInfoStoreProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new FindFriendsPresenter_MembersInjector(
                userInfoStoreProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(FindFriendsPresenter instance) {
        // A null instance fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are package-private, which lets this class in the same package assign them
        // directly.
        instance.userInfoStore = userInfoStoreProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }
}
