package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

/**
 * Sets the two package-visible presenter fields that the constructor leaves null.
 */
public final class FindFriendsPresenter_MembersInjector implements b.a_2<FindFriendsPresenter> {
    private final javax.a.a_2<ChatUserProfile> userInfoStoreProvider;

    private final javax.a.a_2<CacheManager> userInfoRepositoryProvider;

    public FindFriendsPresenter_MembersInjector(
            javax.a.a_2<ChatUserProfile> userInfoStoreProvider,
            javax.a.a_2<CacheManager> userInfoRepositoryProvider) {
        assert userInfoStoreProvider != null;
        this.userInfoStoreProvider = userInfoStoreProvider;
        assert userInfoRepositoryProvider != null;
        this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    }

    public static b.a_2<FindFriendsPresenter> create(
            javax.a.a_2<ChatUserProfile> userInfoStoreProvider,
            javax.a.a_2<CacheManager> userInfoRepositoryProvider) {
        return new FindFriendsPresenter_MembersInjector(
                userInfoStoreProvider, userInfoRepositoryProvider);
    }

    @Override
    public void a(FindFriendsPresenter instance) {
        // A null instance throws NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are queried on each injection, so each presenter gets whatever they return
        // at that time.
        instance.userInfoStore = userInfoStoreProvider.b();
        instance.userInfoRepository = userInfoRepositoryProvider.b();
    }
}
