/*
 * Sets the presenter's userSession from a ChatUserProfile provider after the presenter is
 * constructed. FriendDetailsSettingsPresenter_Factory applies it before handing the presenter out,
 * so requests never run with a null session.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailsSettingsPresenterMembersInjector implements MembersInjector<FriendDetailsSettingsPresenter> {

    private final Provider<ChatUserProfile> sessionProvider;

    public FriendDetailsSettingsPresenterMembersInjector(Provider<ChatUserProfile> sessionProvider) {
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<FriendDetailsSettingsPresenter> create(Provider<ChatUserProfile>
                                                                       sessionProvider) {
        return new FriendDetailsSettingsPresenterMembersInjector(sessionProvider);

    }

    @Override
    public void injectMembers(FriendDetailsSettingsPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A direct field write, so userSession must stay package-private and this class must stay
        // in the presenter's package.
        instance.userSession = sessionProvider.get();
    }


}
