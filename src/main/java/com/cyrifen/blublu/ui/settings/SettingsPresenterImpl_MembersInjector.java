/*
 * Holds one provider. Each injectMembers call rejects a null presenter with a
 * NullPointerException, then asks the provider once. The load methods read the stored profile when
 * each request starts.
 */
package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter's userProfile field from its provider.
 */
public final class SettingsPresenterImpl_MembersInjector implements MembersInjector<SettingsPresenterImpl> {
    private final Provider<ChatUserProfile> userProfileProvider;

    public SettingsPresenterImpl_MembersInjector(
            Provider<ChatUserProfile> userProfileProvider) {  assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
    }

    public static MembersInjector<SettingsPresenterImpl> create(
            Provider<ChatUserProfile> userProfileProvider) {  return new SettingsPresenterImpl_MembersInjector(userProfileProvider);
    }

    @Override
    public void injectMembers(SettingsPresenterImpl instance) {


        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userProfile = userProfileProvider.get();

    }
}
