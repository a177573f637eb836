/*
 * Sets CoolPresenter's two package-visible fields, userSession and contactManager, from the
 * providers given at construction. This is the step CoolPresenter_Factory applies right after the
 * constructor.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoolPresenter_MembersInjector implements MembersInjector<CoolPresenter> {
    private final Provider<ChatUserProfile> userSessionProvider;

    private final Provider<PhoneContactManager> contactManagerProvider;

    public CoolPresenter_MembersInjector(
            Provider<ChatUserProfile> userSessionProvider,
            Provider<PhoneContactManager> contactManagerProvider) {
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert contactManagerProvider != null;
        this.contactManagerProvider = contactManagerProvider;
    }

    public static MembersInjector<CoolPresenter> create(
            Provider<ChatUserProfile> userSessionProvider,
            Provider<PhoneContactManager> contactManagerProvider) {
        return new CoolPresenter_MembersInjector(userSessionProvider, contactManagerProvider);
    }

    @Override
    public void injectMembers(CoolPresenter instance) {
        // A null instance fails at once with a NullPointerException, before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call reads both providers again, so injecting twice replaces both fields.
        instance.userSession = userSessionProvider.get();
        instance.contactManager = contactManagerProvider.get();
    }
}
