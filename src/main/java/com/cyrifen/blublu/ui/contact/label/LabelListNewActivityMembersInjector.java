/*
 * Fills the label list activity's injected fields. The presenter and the preferences go through
 * the shared base-activity injector helpers, and the contact manager is written straight into the
 * package-private contacts field. Every value comes from its provider at the moment injectMembers
 * runs.
 */
package com.cyrifen.blublu.ui.contact.label;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LabelListNewActivityMembersInjector implements MembersInjector<LabelListNewActivity> {
    private final Provider<LabelListPresenter> presenterProvider;

    private final Provider<SharedPrefs> prefsProvider;

    private final Provider<PhoneContactManager> contactsProvider;

    /**
     * The asserts only run when assertions are enabled; otherwise a null provider is accepted here
     * and fails later, when injectMembers calls it.
     */
    public LabelListNewActivityMembersInjector(Provider<LabelListPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<PhoneContactManager> contactsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert contactsProvider != null;
        this.contactsProvider = contactsProvider;
    }

    public static MembersInjector<LabelListNewActivity> create(
            Provider<LabelListPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<PhoneContactManager> contactsProvider) {
        return new LabelListNewActivityMembersInjector(presenterProvider, prefsProvider, contactsProvider);
    }

    @Override
    public void injectMembers(LabelListNewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Presenter and prefs are set before contacts, so contacts is the last field to be filled.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // A fresh get() on each injection, so whether the activity shares one manager depends on
        // how the provider is scoped.
        instance.contacts = contactsProvider.get();
    }

}
