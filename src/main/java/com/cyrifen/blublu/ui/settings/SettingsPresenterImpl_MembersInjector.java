package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter's repository field from its provider.
 */
public final class SettingsPresenterImpl_MembersInjector implements MembersInjector<SettingsPresenterImpl> {
    private final Provider<ChatUserProfile> repositoryProvider;

    public SettingsPresenterImpl_MembersInjector(
            Provider<ChatUserProfile> repositoryProvider) {  assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<SettingsPresenterImpl> create(
            Provider<ChatUserProfile> repositoryProvider) {  return new SettingsPresenterImpl_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(SettingsPresenterImpl instance) {


        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() on each injection. Whether it returns a shared profile depends on the
        // provider's scope.
        instance.repository = repositoryProvider.get();

    }
}
