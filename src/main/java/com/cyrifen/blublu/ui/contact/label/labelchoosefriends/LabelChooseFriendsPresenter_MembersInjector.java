/*
 * Dagger members injector that sets the presenter's userProfile and cacheManager from their
 * providers once the presenter has been constructed.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LabelChooseFriendsPresenter_MembersInjector implements MembersInjector<LabelChooseFriendsPresenter> {
    private final Provider<ChatUserProfile> userProfileProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public LabelChooseFriendsPresenter_MembersInjector(Provider<ChatUserProfile> userProfileProvider, Provider<CacheManager> cacheManagerProvider) {
        // As in the other injectors, these checks run only when assertions are enabled.
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;

        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;

    }

    public static MembersInjector<LabelChooseFriendsPresenter> create(Provider<ChatUserProfile> userProfileProvider, Provider<CacheManager> cacheManagerProvider) {
        return new LabelChooseFriendsPresenter_MembersInjector(userProfileProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(LabelChooseFriendsPresenter instance) {
        // A null presenter throws at once.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are assigned directly, which needs them to be package-visible in the
            // presenter; each call gets fresh values from the providers.
            instance.userProfile = userProfileProvider.get();
            instance.cacheManager = cacheManagerProvider.get();
        }
    }

}
