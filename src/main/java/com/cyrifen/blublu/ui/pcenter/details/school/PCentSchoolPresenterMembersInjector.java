/*
 * Fills the presenter's userProfile field after construction, so the presenter has a user id for
 * its update requests.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter's package-private userProfile field, asking the provider for a profile on each
 * injection.
 */
public final class PCentSchoolPresenterMembersInjector
        implements MembersInjector<PCentSchoolPresenterImpl> {
    private final Provider<ChatUserProfile> userProfileProvider;

    public PCentSchoolPresenterMembersInjector(
            Provider<ChatUserProfile> userProfileProvider) {
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
    }

    public static MembersInjector<PCentSchoolPresenterImpl> create(
            Provider<ChatUserProfile> userProfileProvider) {
        return new PCentSchoolPresenterMembersInjector(userProfileProvider);
    }

    @Override
    public void injectMembers(PCentSchoolPresenterImpl instance) {
        // A null presenter fails immediately, before the provider is asked for a profile.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns directly to the field, so the presenter must share this package.
        instance.userProfile = userProfileProvider.get();
    }
}
