/*
 * Injects a LabelEditNameNewActivity using two providers fixed at construction. After a null
 * check, RootActivityMembersInjector sets the presenter from one provider and the data provider
 * from the other.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base-class fields (presenter and SharedPrefs) of the label rename screen.
 */
public final class LabelEditNameNewActivity_MembersInjector implements MembersInjector<LabelEditNameNewActivity> {
    private final Provider<LabelEditNamePresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;

    /**
     * The providers are stored as given and are used only in injectMembers.
     */
    public LabelEditNameNewActivity_MembersInjector(Provider<LabelEditNamePresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        this.presenterProvider = presenterProvider;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<LabelEditNameNewActivity> create(Provider<LabelEditNamePresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        return new LabelEditNameNewActivity_MembersInjector(presenterProvider, prefsProvider);
    }

    @Override
    public void injectMembers(LabelEditNameNewActivity activity) {
        // A null activity stops injection before any provider is used.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is set before the data provider. Both helpers receive providers, so they
        // control when get() is called.
        RootActivityMembersInjector.injectPresenter(activity, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(activity, prefsProvider);
    }
}
