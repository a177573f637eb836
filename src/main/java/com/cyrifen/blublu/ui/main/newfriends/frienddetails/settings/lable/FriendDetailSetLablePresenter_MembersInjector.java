/*
 * Sets the presenter's three field dependencies, the user profile, the repository and the cache
 * manager, calling get() on each provider once per injectMembers. The presenter factory runs it
 * right after constructing the presenter. The constructor arguments are not handled here.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailSetLablePresenter_MembersInjector implements MembersInjector<FriendDetailSetLablePresenter> {
    private final Provider<ChatUserProfile> userProfileProvider;
    private final Provider<UserRepository> labelRepositoryProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public FriendDetailSetLablePresenter_MembersInjector(Provider<ChatUserProfile> userProfileProvider,
                                                         Provider<UserRepository> labelRepositoryProvider, Provider<CacheManager> cacheManagerProvider) {
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
        assert labelRepositoryProvider != null;
        this.labelRepositoryProvider = labelRepositoryProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<FriendDetailSetLablePresenter> create(Provider<ChatUserProfile> userProfileProvider,
                                                            Provider<UserRepository> labelRepositoryProvider, Provider<CacheManager> cacheManagerProvider) {
        return new FriendDetailSetLablePresenter_MembersInjector(userProfileProvider, labelRepositoryProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(FriendDetailSetLablePresenter instance) {
        // A null instance fails before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userProfile = userProfileProvider.get();
        instance.labelRepository = labelRepositoryProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }

}
