/*
 * Dagger members injector for CameraSendContactsFragment: the presenter goes in through the shared
 * RootFragmentMembersInjector helper, then the PhoneContactManager is assigned straight to the
 * package-visible contactHelper field.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSendContactsFragmentInjector implements MembersInjector<CameraSendContactsFragment> {
    private final Provider<CameraSendConversationPresenter> presenterProvider;
    private final Provider<PhoneContactManager> phoneContactHelperProvider;

    public CameraSendContactsFragmentInjector(
            Provider<CameraSendConversationPresenter> presenterProvider,
            Provider<PhoneContactManager> phoneContactHelperProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider is kept and
        // fails at its first get() during injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert phoneContactHelperProvider != null;
        this.phoneContactHelperProvider = phoneContactHelperProvider;
    }

    public static MembersInjector<CameraSendContactsFragment> create(
            Provider<CameraSendConversationPresenter> presenterProvider,
            Provider<PhoneContactManager> phoneContactHelperProvider) {
        // Static factory that only wraps the constructor.
        return new CameraSendContactsFragmentInjector(presenterProvider, phoneContactHelperProvider);
    }

    @Override
    public void injectMembers(CameraSendContactsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
        // Fetched on each injection; the provider's binding decides whether the manager instance
        // is shared.
        instance.contactHelper = phoneContactHelperProvider.get();
    }
}
