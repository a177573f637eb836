package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter's two package-visible fields after construction. A null instance is rejected
 * with NullPointerException.
 */
public final class LabelChooseFriendsPresenter_MembersInjector implements MembersInjector<LabelChooseFriendsPresenter> {
    private final Provider<ChatUserProfile> phoneContactHelperProvider;

    private final Provider<CacheManager> contactRepositoryProvider;

    /**
     * Asserts run only with assertions enabled. Otherwise a null provider fails when injectMembers
     * calls get().
     */
    public LabelChooseFriendsPresenter_MembersInjector(Provider<ChatUserProfile> phoneContactHelperProvider, Provider<CacheManager> contactRepositoryProvider) {
        assert phoneContactHelperProvider != null;
        this.phoneContactHelperProvider = phoneContactHelperProvider;

        assert contactRepositoryProvider != null;
        this.contactRepositoryProvider = contactRepositoryProvider;

    }

    public static MembersInjector<LabelChooseFriendsPresenter> create(Provider<ChatUserProfile> phoneContactHelperProvider, Provider<CacheManager> contactRepositoryProvider) {
        return new LabelChooseFriendsPresenter_MembersInjector(phoneContactHelperProvider, contactRepositoryProvider);
    }

    @Override
    public void injectMembers(LabelChooseFriendsPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.phoneContactHelper = phoneContactHelperProvider.get();
            instance.contactRepository = contactRepositoryProvider.get();
        }
    }

}
