/*
 * Injects the school screen's dependencies into an existing PCentSchoolActivity. It hands the
 * presenter and SharedPrefs providers to RootActivityMembersInjector for the base-class fields,
 * then sets the activity's own prefs field. The activity must already be built, because injection
 * only assigns fields.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds the two providers for the lifetime of the injector; each injectMembers call asks them for
 * values again.
 */
public final class PCentSchoolActivityMembersInjector implements MembersInjector<PCentSchoolActivity> {
    private final Provider<PCentSchoolPresenterImpl> presenterProvider;

    private final Provider<SharedPrefs> prefsProvider;

    public PCentSchoolActivityMembersInjector(
            Provider<PCentSchoolPresenterImpl> presenterProvider,
            Provider<SharedPrefs> prefsProvider) {
        // These asserts only run when assertions are enabled, so a null provider may otherwise
        // surface later, at injection time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<PCentSchoolActivity> create(
            Provider<PCentSchoolPresenterImpl> presenterProvider,
            Provider<SharedPrefs> prefsProvider) {
        return new PCentSchoolActivityMembersInjector(presenterProvider, prefsProvider);
    }

    @Override
    public void injectMembers(PCentSchoolActivity instance) {
        // A null activity fails at once, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class presenter field is set before the data provider.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // prefs asks the SharedPrefs provider again, separately from the base-class
        // injection.
        instance.prefs = prefsProvider.get();
    }
}
